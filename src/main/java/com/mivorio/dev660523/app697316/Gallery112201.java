/*
 * Shows a scrolling grid (or list) of thumbnails for a fixed set of bundled asset images, with a
 * tap opening a detail activity and a long-press menu offering "set as wallpaper" and "share".
 * Each context-menu item carries the photo's adapter position as its item id and the action as its
 * group id, which onContextItemSelected dispatches on. Setting a wallpaper first checks
 * WRITE_EXTERNAL_STORAGE, stores the position in pendingPosition for the permission callback, then
 * copies the asset to public storage and offers an ACTION_ATTACH_DATA chooser, falling back to
 * WallpaperManager. The wallpaperPending flag is shared between the direct-set path and
 * WallpaperReceiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev660523.app697316;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery112201 extends MivorioActivity {
    /**
     * Static, so one helper is shared by every instance of this activity and kept across
     * recreations.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
    /**
     * Adapter position chosen from the context menu, kept so onRequestPermissionsResult can finish
     * the wallpaper action after the asynchronous permission prompt.
     */
    private int pendingPosition;

    /**
     * Negation of WallpaperSupport.isDisabled(), read once when the activity is constructed; gates
     * both the wallpaper menu item and applyWallpaper.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private boolean shareEnabled = true;
    int permissionRequestCode;
    /**
     * True only between a direct WallpaperManager.setStream call and the next wallpaper-changed
     * broadcast, so the success toast appears only for wallpapers this activity set itself.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches the
     * activity's.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 means not yet looked up; onCreate fills it only in that case.
     */
    int activityIndex = -1;
    private int positionIndex = -1;
    /**
     * Width and height in pixels of each square thumbnail, computed in onCreate and read by every
     * PhotoViewHolder when it is created.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;

    private int layoutMode = 1; //0 = Linear, 1 = Grid.

    PhotoAdapter photoAdapter;

    private Uri copyImageToPictures(int position, boolean isWallpaper) {
        String from = getPhotoPath(position);
        if( from == "") { return null; }

        Uri fromUri = Uri.parse(from);
        if(null == fromUri) { return null; }
        // We've got our 'from' Uri.

        String fromLastSegment = fromUri.getLastPathSegment();
        String fromExt = fromLastSegment.substring(fromLastSegment.lastIndexOf("."));

        String toFilename = "wallpaper";
        String toExt = ".jpg";

        if( isWallpaper )
        {
            if( fromLastSegment != null && !"".equals(fromLastSegment) ) {
                toExt = fromLastSegment.substring(fromLastSegment.lastIndexOf("."));
            } else {
                // Use defaults
            }
        } else {
            if( fromLastSegment != null && !"".equals(fromLastSegment) ) {
                toExt = fromExt;
                toFilename = fromLastSegment;
            } else {
                // Use defaults
                toFilename = "image";
            }
        }

        // FROYO added getExternalStoragePublicDirectory; older releases build the same Pictures
        // path by hand from the external storage root.
        File target;
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ) {
            target = new File( Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator +  "Military Wallpapers");
        } else {
            target = new File( Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator +  "Military Wallpapers");
        }

        // mkdirs also creates missing parents; its result is not checked, so a failure only shows
        // up later when the copy throws.
        if( !target.exists() ) {
            //noinspection ResultOfMethodCallIgnored
            target.mkdirs();
        }

        String to = target.getAbsolutePath();
        if(null != to) {
            // Picks a file name that does not yet exist in the folder, so an earlier copy is never
            // overwritten.
            to = uniqueFileUri(to, toFilename, toExt);
        }

        Uri toUri = null;
        if(to != null) { toUri = Uri.parse(to); }

        File toFile = null;
        if(null != toUri) { toFile = new File(toUri.getPath()); }

        if(null != toFile) {
            try {
                // openFd takes the path relative to the assets root and throws an IOException for
                // assets stored compressed in the package; that lands in the catch below, which
                // deletes any partial destination file.
                AssetFileDescriptor inputFd = getResources().getAssets().openFd(from);
                copyAssetToFile(inputFd, toFile);

                // Asks the media scanner to index the new file so gallery apps and the media store
                // can see it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, toUri));
            } catch (IOException e) {
                e.printStackTrace();
                //noinspection ResultOfMethodCallIgnored
                toFile.delete();
            }
        }

        return toUri;
    }

    private static String uniqueFileUri(String path, String filename, String ext) {
        int index = 0;
        String name = filename + ext;
        File file = new File(path, name);
        while (file.exists())
        {
            name = filename + (++index) + ext;
            file = new File(path, name);
        }
        return "file://" + path + File.separator + name;
    }

    /**
     * Streams the asset's bytes into dstFile, creating or truncating it; any IOException is
     * printed and rethrown so the caller can clean up.
     */
    private static void copyAssetToFile(final AssetFileDescriptor assetFd, final File dstFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            // 8 KB chunk; read returns -1 at end of stream, and only the len bytes actually read
            // are written each pass.
            byte[] buf = new byte[8192];
            int len;

            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dstFile));
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Both streams are closed on success and on failure; closing the buffered output
            // stream also flushes its last buffered bytes to the file.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Does nothing unless wallpaperEnabled. Devices below GINGERBREAD without chooser support get
     * the asset written straight to WallpaperManager; all others get a copy in public storage that
     * is offered to other apps through a "set as" chooser.
     */
    private void applyWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsChooser()) {
                // Set the wallpaper directly
                String filename = getPhotoPath(position);
                if (!filename.equals("")) {
                    try {
                        // Set before setStream, because the wallpaper-changed broadcast can reach
                        // WallpaperReceiver as soon as the new wallpaper is applied.
                        wallpaperPending = true; // Reset by WallpaperReceiver
                        InputStream inputStream = getResources().getAssets().open(filename);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        wpm.setStream(inputStream);
                        inputStream.close();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String filename = getPhotoPath(position);
                if (!filename.equals("")) {
                    // wallpaperEnabled is true here, so the copy is named "wallpaper" plus the
                    // source extension, with a counter added if that name is taken.
                    Uri contentUri = copyImageToPictures(position, wallpaperEnabled);
                    final File targetFile = new File(contentUri.getPath());
                    String targetPath = targetFile.getAbsolutePath();

                    // Look up the copied image in the media store, or add it there
                    Uri targetUri = null;
                    // Media store rows are matched on their DATA column, which holds the absolute
                    // file path, so an image already indexed by the scan broadcast is reused
                    // rather than added twice.
                    Cursor cursor = getContentResolver().query(
                            Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] { Images.ImageColumns._ID },
                            Images.ImageColumns.DATA + "=? ",
                            new String[] { targetPath }, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.MediaColumns._ID));
                        targetUri = Uri.withAppendedPath(
                                Images.Media.EXTERNAL_CONTENT_URI,
                                String.valueOf(id));
                    } else if (targetFile.exists()) {
                        // Not yet indexed: inserting a row holding only the path gives a content
                        // Uri that other apps can be handed.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, targetPath);
                        targetUri = getContentResolver().insert(
                                Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    // Closed only after the lookup and the insert fallback are both done, since
                    // either branch may be taken.
                    if (cursor != null) { cursor.close(); }

                    if (targetUri != null) {
                        // ACTION_ATTACH_DATA with an image type lists apps that can use the
                        // picture, such as launchers offering to set it as wallpaper; the
                        // "mimeType" extra repeats the type for handlers that read it from extras.
                        final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(targetUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        final Intent pickerIntent = Intent.createChooser(intent,
                                getString(R.string.set_as_chooser_title));
                        // Lets the chosen handler start in its own task.
                        pickerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(pickerIntent);
                        } catch (final ActivityNotFoundException e) {
                            // No app found for Intent.ACTION_ATTACH_DATA
                            // Will now try a separate solution
                            if( WallpaperHelper.isAvailable() ) {
                                WallpaperHelper.setWallpaper(this);
                            } else {
                                try {
                                    if (!filename.equals("")) {
                                        try {
                                            wallpaperPending = true; // Reset by WallpaperReceiver
                                            InputStream inputStream = getResources().getAssets().open(filename);
                                            WallpaperManager wpm = WallpaperManager.getInstance(this);
                                            wpm.setStream(inputStream);
                                            inputStream.close();
                                        } catch (IOException ioException) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) { }
                            }
                        }
                    }
                }
            }
        }
    }//applyWallpaper

    @Override
    protected final boolean isHomeActivity() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery112201_activity_title);
    }

    @Override
    protected final boolean showInterstitial() {
        // Delegates the interstitial decision to the shared static helper with the placement key
        // "none".
        return adHelper.show(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Item ids are adapter positions set in onCreateContextMenu, not resource ids.
        final int index = item.getItemId();
        // An id of NO_POSITION comes from a holder no longer bound, so the base class handles it.
        if (index == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        // Group 1 is the wallpaper item and group 3 the share item, matching the groups
        // onCreateContextMenu adds; group 2 is consumed with no action.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Request code 2 is the value onRequestPermissionsResult switches on to resume
                    // the wallpaper action.
                    permissionRequestCode = 2;
                    pendingPosition = index; // Required for permission callback
                    if( ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // True when the user has refused before; an explanation dialog is shown
                        // and only its OK button triggers the actual permission request.
                        if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(android.content.DialogInterface di, int which) {
                                    switch (which) {
                                        // Any other button dismisses without requesting.
                                        case android.content.DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery112201.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                            break;
                                    }
                                }
                            };
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                            builder.setMessage(message);
                            builder.setPositiveButton(android.R.string.ok, listener);
                            builder.setNegativeButton(android.R.string.cancel, listener);
                            builder.create().show();
                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                permissionRequestCode);
                        }
                    } else {
                        // Permission already held, so the wallpaper is applied at once without
                        // going through the callback.
                        applyWallpaper(index); // Permission already granted
                    }
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareEnabled) {
                    Intent intent = null;
                    if (shareEnabled) {
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("image/jpeg");

                        String photoFilename = getPhotoPath(index);
                        if( photoFilename != "") {
                            // The shared item is a content Uri under this authority with the asset
                            // path appended, so the receiving app reads the image through that
                            // content provider instead of needing a file of its own.
                            String authority = "com.mivorio.dev660523.app697316.provider.FileAssetProvider";
                            String filepath = "content://" + authority + "/" + photoFilename;
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filepath));
                            intent = Intent.createChooser(sharingIntent, getString(R.string.share_using));
                        }
                    }

                    if ( intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Registered before the views are built and paired with unregisterReceiver in onDestroy,
        // so WallpaperReceiver can clear wallpaperPending while the activity lives.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if(activityIndex == -1) {
            activityIndex = ActivityHelper.getActivityIndex(this);
        }

        setupActivity();

        recyclerView = findViewById(R.id.recycler);
        if( recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Starts from a third of the shorter screen side, then rounds the column count up and
            // spreads the full width over it. Example: width 1000 and height 1920 give 333, then
            // 1000/333 = 3 columns; 3 is below 1000/333.0 ≈ 3.003, so 4 columns, and thumbnailSize
            // becomes 1000/4 = 250.
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            columnCount = (display.getWidth() / (thumbnailSize));
            if(columnCount < ((double)display.getWidth() / (thumbnailSize))) { columnCount++; }
            // Recomputed from the final column count so the squares fill the screen width exactly,
            // give or take integer division.
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // Linear or Grid layout manager
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // Specify an adapter
            photoAdapter = new PhotoAdapter(this);
            // Spacing decoration is added only for the grid layout; the linear layout gets none.
            if(layoutMode == 1) {  recyclerView.addItemDecoration(new SpacingItemDecoration(this)); }
            recyclerView.setAdapter(photoAdapter);
        }

        AdManager.showAds(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registerReceiver call in onCreate; without it the activity would leak the
        // receiver after destruction.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Matches permissionRequestCode set for the wallpaper action; the position comes from
            // pendingPosition because the callback carries only the request code.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingPosition);
                }
                break;
            }

            default: super.onRequestPermissionsResult(requestCode, permissions, grantResults); break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Inner, non-static class so it can read and reset the activity's wallpaperPending flag.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes not started here leave the flag false and show no toast; resetting
            // it limits the toast to one per set.
            if(wallpaperPending == true) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Position must lie within the photo_files array. An empty entry gives "", which callers treat
     * as "no photo"; any other entry is prefixed with the gallery's asset folder, e.g. entry
     * "a.jpg" becomes "Gallery112201/gallery_697316_660523_112201/a.jpg".
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery112201_photo_files);
        return !photoFiles[position].equals("") ? "Gallery112201/gallery_697316_660523_112201/" + photoFiles[position] : "";
    }

    /**
     * Binds one thumbnail per entry of the photo_index_files array; a position here is also used
     * to index photo_files in getPhotoPath, so both arrays must list the photos in the same order.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private Context context;
        private ImageCache imageCache = null;

        /**
         * These field initialisers run when the adapter is constructed, using the enclosing
         * activity's resources.
         */
        int photoIndexFilesId = R.array.Gallery112201_photo_index_files;
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(photoIndexFilesId);

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
        }

        /**
         * Each holder handles taps by opening the detail activity and long-presses by building the
         * context menu for its current adapter position.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // The context menu listener is attached only when at least one menu action is
                // enabled, so no empty menu is offered.
                if (wallpaperEnabled || shareEnabled) { itemView.setOnCreateContextMenuListener(this); }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if(thumbnail != null) {
                    // Square layout params of the size computed in onCreate; the thumbnail's
                    // parent must be a LinearLayout for these params to apply.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onClick(View v) {
                int itemPosition = getAdapterPosition();

                // Content
                try {
                    // Looks the detail activity up by name at run time; if the class is absent the
                    // exception is swallowed and the tap does nothing.
                    Class<?> cls = Class.forName("com.mivorio.dev660523.app697316.Gallery112201_Content");
                    final Intent intent = new Intent(Gallery112201.this, cls);
                    // CLEAR_TOP closes any activities above an existing instance of the detail
                    // activity instead of stacking another copy; the position is passed as the
                    // "index_position" extra.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", itemPosition);
                    Navigator.start(Gallery112201.this, intent);
                } catch (ClassNotFoundException e) {   }

            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // May be NO_POSITION, which onContextItemSelected passes to the base class.
                int itemPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group ids 1 and 3 and the position as item id are what onContextItemSelected
                    // relies on to pick the action and the photo.
                    menu.add(1, itemPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, itemPosition, 0, R.string.photo_context_menu_share);
                }
            }

        }

        @Override
        public final int getItemCount() {
            // Count comes from the index (thumbnail) array, not from photo_files.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) vh;

            if(viewHolder == null) {return; }
            if(viewHolder.thumbnail == null) { return; }

            // Thumbnail asset path: the same folder prefix as getPhotoPath, joined to the
            // photo_index_files entry.
            String path = "Gallery112201/gallery_697316_660523_112201/" + photoFiles[position];
            ImageViewTarget imageViewTarget = new ImageViewTarget(viewHolder.thumbnail, path);

            // The tag records which path this recycled view is waiting for while the cache may
            // load it later through imageViewTarget.
            viewHolder.thumbnail.setTag(path);

            // Try to get the image from the image cache.
            BitmapDrawable bitmapDrawable = imageCache.getBitmapDrawable(path, imageViewTarget);
            // A cache hit is shown at once and the tag cleared, since nothing is left pending for
            // this view.
            if (bitmapDrawable != null) {
                viewHolder.thumbnail.setImageDrawable(bitmapDrawable);
                viewHolder.thumbnail.setTag(null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself; the parent
            // is passed only so the layout params resolve.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(itemView);
        }

    }
}//Gallery112201
