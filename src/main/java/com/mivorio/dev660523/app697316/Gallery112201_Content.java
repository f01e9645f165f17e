package com.mivorio.dev660523.app697316;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen pager for one photo gallery. Files, titles and captions come from three string
 * arrays read at the same page position, and the menus offer share, set-as-wallpaper and a caption
 * toggle.
 */
public class Gallery112201_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
    //region Member variables
    /**
     * Adapter used to bind images to each pager item
     */
    PhotoPagerAdapter photoAdapter;

    /**
     * Pager used to display the photos
     */
    PhotoViewPager pager;

    /**
     * Index of the currently selected photo
     */
    int selectedPosition = -1;

    /**
     * Flag controlling whether the selected photo will be
     * set based on the index passed into the intent
     */
    private boolean useIntentIndex = true;

    /**
     * Flag for enabling wallpaper functionality
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();

    /**
     * Flag for enabling the share functionality
     */
    private boolean shareEnabled = true;

    /**
     * Flag set to true if captions are available; false if not
     */
    private boolean captionsAvailable = true;

    /**
     * Flags to the system whether the captions shall be visible
     */
    private boolean captionsVisible = captionsAvailable;

    /**
     * Ad helper shared by all instances of this activity.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();
    //endregion


    //region Broadcast Receiver for dynamic wallpaper change detection
    // Broadcast Receiver used detect when a wallpaper has changed
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();

    // private receiver class
    private final class WallpaperChangedReceiver extends BroadcastReceiver
    {
        /**
         * Any wallpaper change while wallpaperPending is set is treated as the one this activity
         * made. The flag is cleared so the toast shows only once per request.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
    //endregion


    //region Pager Adapter implementation
    /**
     * Responsible for getting a photo fragment for
     * each page in the pager.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        public PhotoPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        /**
         * The count comes from the files array alone. The titles and captions arrays must be at
         * least as long, or getItem throws ArrayIndexOutOfBoundsException for the later pages.
         */
        @Override
        public int getCount()
        {
            // Get the array of photo and return the length
            String[] files = getResources().getStringArray(R.array.Gallery112201_photo_files);
            return files.length;
        }

        @Override
        public Fragment getItem(int position)
        {
            // Get the resources for the current photo
            Resources resource = getResources();
            if(resource == null)
            {
                return null;
            }

            // Get the name of the photo
            String[] files = resource.getStringArray(R.array.Gallery112201_photo_files);
            String[] titles = resource.getStringArray(R.array.Gallery112201_photo_titles);
            String[] captions = resource.getStringArray(R.array.Gallery112201_photo_captions);

            if(files != null && titles != null && captions != null)
            {
                // This must build the same path as getPhotoPath, because share and wallpaper use
                // that path for the page shown here. For example, entry "a.jpg" becomes
                // Gallery112201/gallery_697316_660523_112201/a.jpg.
                String filepath = "Gallery112201" + File.separator + "gallery_697316_660523_112201" + File.separator + files[position];
                return PhotoViewerFragment.newInstance(filepath, titles[position], captions[position], captionsVisible, imageCache);
            }

            return null;
        }

        /**
         * The weak reference is cleared but its key stays in the map, so readers of photoFragments
         * must treat a null get() as a destroyed page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = photoFragments.get(position);
            if(ref != null)
            {
                ref.clear();
            }
        }

        /**
         * Records every fragment the pager hands out, whether new or already held, so the caption
         * toggle can reach live pages that are off screen. Every item must be a
         * PhotoViewerFragment.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            Object result = super.instantiateItem(container, position);
            if(result != null)
            {
                PhotoViewerFragment frag = (PhotoViewerFragment) result;
                WeakReference<Fragment> ref = photoFragments.get(position);
                if(ref != null)
                {
                    ref.clear();
                }
                photoFragments.put(position, new WeakReference<Fragment>(frag));
            }
            return result;
        }

        /**
         * Maps page position to a weak fragment reference, so this map never keeps a destroyed
         * page's fragment alive.
         */
        Map<Integer, WeakReference<Fragment>> photoFragments = new HashMap<>();
    }
    //endregion


    //region OnPageChangedListener implementation
    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // While scrolling, keep the captions of the current and the next
        // item in sync with the selected caption state.
        updateFragmentCaption(position, captionsVisible, false);
        // On the last page position + 1 equals the count, and the range check in
        // updateFragmentCaption skips it.
        updateFragmentCaption(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position)
    {
        // When a new page is selected, synchronize
        // the captions so the new caption state matches the
        // state set from the options menu
        pager.activeView = null;
        updateFragmentCaption(position, captionsVisible, false);
    }
    //endregion


    //region MivorioActivity implementation
    @Override
    protected final boolean isContentActivity()
    {
        return true;
    }

    @Override
    protected final boolean showInterstitial()
    {
        return adHelper.show(this, "none");
    }

    @Override
    protected final String getActivityTitle()
    {
        return getString(R.string.Gallery112201_activity_title);
    }

    @Override
    protected final void setContentLayout()
    {
        setContentView(R.layout.photo_main);
    }

    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    //endregion


    //region OnCreateOptionsMenu
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // Remove the caption toggle and the wallpaper item
        // if those features are not available
        if(menu != null)
        {
            if(!captionsAvailable)
            {
                menu.removeItem(R.id.captions);
            }

            if(!wallpaperEnabled)
            {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Add the share action to the action bar
        if(shareEnabled)
        {
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if(item != null)
            {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if(item != null)
                {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }
    //endregion


    //region OnContextMenuCreated
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if(wallpaperEnabled)
        {
            // Context items are told apart by group id, since every item id is 0. Group 1 is
            // wallpaper and group 3 is share, matching the switch in onContextItemSelected.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if(shareEnabled)
        {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }
    //endregion


    //region OnOptionsItemSelected
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = true;
        switch(item.getItemId())
        {
            // Share the current photo
            case R.id.share:
                Intent shareIntent = createShareIntent(pager.getCurrentItem());
                if (shareIntent != null)
                {
                    startActivity(shareIntent);
                }
                break;

            case R.id.captions:
                // Toggle the status
                captionsVisible = !captionsVisible;

                // Update the caption of the current item first
                int currentItem = pager.getCurrentItem();
                // Only the visible page animates. Pages that do not exist yet need no update,
                // because getItem passes captionsVisible to each new fragment.
                updateFragmentCaption(currentItem, captionsVisible, true);

                // Update the captions for every OTHER active fragment (other than the current one)
                // to ensure their visibility is synchronized with the menu item.
                for(int i = 0; i < photoAdapter.getCount(); i++)
                {
                    WeakReference<Fragment> ref = photoAdapter.photoFragments.get(i);
                    PhotoViewerFragment frag = null;

                    if(ref != null)
                    {
                        frag = (PhotoViewerFragment) ref.get();
                    }

                    if(i != currentItem && frag != null)
                    {
                        frag.setCaptionVisibility(captionsVisible, false);
                    }
                }
                break;

            case R.id.set_as_wallpaper:
                // Setting the wallpaper first copies the photo to external storage, so it goes
                // through the write-permission check.
                requestStoragePermissionAndSet();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }
    //endregion


    //region OnContextItemSelected
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean handled = true;
        int position =  pager.getCurrentItem();
        if(position != -1)
        {
            switch(item.getGroupId())
            {
                case 1:
                    if(wallpaperEnabled)
                    {
                        requestStoragePermissionAndSet();
                    }
                    break;

                case 2:
                    break;

                case 3:
                    if(shareEnabled)
                    {
                        Intent intent = createShareIntent(position);
                        if(intent != null)
                        {
                            startActivity(intent);
                        }
                    }
                    break;

                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        }
        else
        {
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }
    //endregion


    //region OnCreate
    private ImageCache imageCache = null;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Common activity setup
        setupActivity();

        // Determine the state of the captioning based on the
        // previous session (or our own default surrogate)
        if(savedInstanceState != null)
        {
            // A missing key means captions are shown.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        else
        {
            captionsVisible = captionsAvailable;
        }

        // Shared instance handed to each photo fragment
        imageCache = ImageCache.getInstance(this);

        // Register to receive when the wallpaper is changed
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        photoAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);

        // Leave a 16dp gap between each page
        int pagerMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pagerMargin);
        pager.setAdapter(photoAdapter);
        pager.setOnPageChangeListener(this);

        // Grab the index from the intent and set the current
        // photo appropriately
        if(useIntentIndex)
        {
            Bundle extras = getIntent().getExtras();
            int index = -1;
            if (extras != null)
            {
                // -1 means no index was passed, and the pager then stays on its first page.
                index = extras.getInt("index_position", -1);
            }

            // If an index was passed in, update the pager to display it
            if (index != -1)
            {
                pager.setCurrentItem(index, false);
            }
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdManager.showBanner(this, contentAdLayout, AdSettings.Position.CONTENT);
    }
    //endregion


    //region SaveInstanceState
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // When the activity is saved, pass in the
        // current setting for showing captions
        super.onSaveInstanceState(outState);
        if(outState != null)
        {
            // This key must match the reads in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }
    //endregion


    //region RestoreInstanceState
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Restore the caption visibility of the previous session
        if(savedInstanceState != null)
        {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }
    //endregion


    //region Lifecycle
    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Paired with registerReceiver in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(wallpaperReceiver);
    }
    //endregion


    //region OnBackPressed
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    //endregion


    //region Create Share Intent
    /**
     * Creates a chooser intent for sharing the image at the given position.
     */
    private Intent createShareIntent(int position)
    {
        // Returns null when sharing is off or the position has no file. Otherwise it returns a
        // chooser wrapping an ACTION_SEND of image/jpeg.
        Intent intent = null;
        if(shareEnabled)
        {
            if (shareEnabled)
            {
                // Prepare the intent which is triggered if the
                // user selects the "Share..." item
                intent = new Intent(Intent.ACTION_SEND);

                // Share the original jpeg
                intent.setType("image/jpeg");

                // Get the path of the selected image
                String path = getPhotoPath(position);
                if(path != "")
                {
                    // The asset path is appended unchanged after the provider authority, so its
                    // form must match what getPhotoPath returns.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660523.app697316.provider.FileAssetProvider/" + path));
                }
                else
                {
                    intent = null;
                }
            }

            // If everything went well, show the share dialog.
            if(intent != null)
            {
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }

        return intent;
    }
    //endregion


    //region Get Photo Path
    /**
     * Returns the asset path of the photo, or an empty string if the position is invalid
     */
    private String getPhotoPath(int position)
    {
        // An empty string marks an invalid position, and callers test for it instead of null.
        String path = "";

        // Get the resources for the current photo
        String[] files = getResources().getStringArray(R.array.Gallery112201_photo_files);

        if(position >= 0 && position < files.length && !files[position].equals(""))
        {
            path = "Gallery112201" + File.separator + "gallery_697316_660523_112201" + File.separator + files[position];
        }

        return path;
    }
    //endregion


    //region Apply Wallpaper
    private boolean wallpaperPending = false;
    /**
     * Copies the photo to the public pictures folder, finds or creates its MediaStore row and
     * offers an ACTION_ATTACH_DATA chooser. If no activity takes the chooser, it sets the
     * wallpaper directly from the asset stream.
     */
    private void applyWallpaper(int position)
    {
        // Nothing to do if wallpaper support is disabled
        if(!wallpaperEnabled)
        {
            return;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsChooser())
        {
            if(wallpaperEnabled)
            {
                // Grab the path of the current photo (or return if invalid)
                String path = getPhotoPath(position);
                if(path != "")
                {
                    // Copy the asset to the pictures folder so that other apps can use it
                    Uri imageUri = copyImageToPictures(position, wallpaperEnabled);
                    Uri configuredUri = null;

                    final String[] projection =
                    {
                        MediaStore.Images.Media._ID,
                    };

                    // Look up the MediaStore ID of the copied image
                    File imageFile = new File(imageUri.getPath());
                    String absPath = imageFile.getAbsolutePath();
                    // The lookup matches on the _data column, so it needs the exact absolute path
                    // that copyImageToPictures wrote.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data=? ", new String[]{ absPath }, null);
                    if(cursor != null && cursor.moveToFirst())
                    {
                        int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        int imageID = cursor.getInt(idIndex);
                        configuredUri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageID));
                    }
                    else if(imageFile.exists())
                    {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, absPath);
                        configuredUri = getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
                    }
                    if(cursor != null)
                    {
                        cursor.close();
                    }

                    if(configuredUri != null)
                    {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(configuredUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try
                        {
                            // Let the user pick the app that sets the image
                            startActivity(chooserIntent);
                        }
                        catch(ActivityNotFoundException e)
                        {
                            // No app can handle the chooser intent on this device,
                            // so fall back to setting the wallpaper directly.
                            if(WallpaperHelper.isAvailable())
                            {
                                WallpaperHelper.setWallpaper(this);
                            }
                            else
                            {
                                try
                                {
                                    if(path != "")
                                    {
                                        try
                                        {
                                            // Set before setStream so that the change broadcast
                                            // from this call finds the flag set and shows the
                                            // success toast.
                                            wallpaperPending = true;
                                            InputStream asset = getResources().getAssets().open(path);
                                            WallpaperManager.getInstance(this).setStream(asset);
                                            asset.close();
                                        }
                                        catch (IOException wme)
                                        {
                                            // Reset on failure so a later, unrelated wallpaper
                                            // change does not show the success toast.
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch(NullPointerException e2)
                                {
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // Grab the path of the current photo (or return if invalid)
            String path = getPhotoPath(position);
            if(path != "")
            {
                try
                {
                    // Set before setStream so that the change broadcast from this call triggers
                    // the success toast.
                    wallpaperPending = true;
                    InputStream asset = getResources().getAssets().open(path);
                    WallpaperManager.getInstance(this).setStream(asset);
                    asset.close();
                }
                catch (IOException e)
                {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    //endregion


    //region Request Read/Write External Storage Permission and Set Wallpaper
    private int storagePermissionRequestCode;

    private void requestStoragePermissionAndSet()
    {
        // Request code 2 must match the literal used in the request below and the case in
        // onRequestPermissionsResult.
        storagePermissionRequestCode = 2;

        // Check if we have write permission
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
        {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                String message = getString(R.string.file_save_permission_request);

                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Only the positive button asks for the permission; any other button just
                        // dismisses the dialog.
                        switch(which)
                        {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery112201_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
                                break;

                            default:
                                break;
                        }
                    }
                };

                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, onClickListener)
                        .setNegativeButton(android.R.string.cancel, onClickListener)
                        .create().show();
            }
            else
            {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
            }
        }
        else
        {
            // Permission is already held, so the wallpaper is applied straight away.
            applyWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            // On denial or cancellation nothing happens and the wallpaper is not set.
            case 2:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // permission was granted
                    applyWallpaper(pager.getCurrentItem());
                }
                break;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    //endregion


    //region Custom image copy from assets directory to target location on file system
    private Uri copyImageToPictures(int index, boolean useOriginalName)
    {
        Uri result = null;

        String fullPath = getPhotoPath(index);
        if(fullPath != "")
        {
            Uri uri = Uri.parse(fullPath);
            if(uri != null)
            {
                String name = uri.getLastPathSegment();
                // Every file name needs a dot, since lastIndexOf returns -1 without one and
                // substring(-1) throws. For "a.jpg" the extension is ".jpg".
                String extension = name.substring(name.lastIndexOf("."));

                // With useOriginalName set, "beach.png" is saved as wallpaper.png, or as
                // wallpaper1.png, wallpaper2.png and so on if that name is taken.
                if(useOriginalName)
                {
                    // Wallpaper copies are always saved as "wallpaper" with the original extension
                    if(name != null && !"".equals(name))
                    {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    }
                    else
                    {
                        name = "wallpaper";
                        extension = ".jpg";
                    }
                }
                else
                {
                    // If the image doesn't have a defined name,
                    // then use generic "image" as the name.
                    if(name == null || "".equals(name))
                    {
                        name = "image";
                        extension = ".jpg";
                    }
                }

                // Find the folder to publish the image in
                File picturesFolder;

                // Save into a sub-folder of the pictures directory
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Military Wallpapers");
                }
                else
                {
                    picturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Military Wallpapers");
                }

                if (!picturesFolder.exists())
                {
                    picturesFolder.mkdirs();
                }

                // Build up a unique target file name based on the media the user has saved in the pictures folder
                String path = picturesFolder.getAbsolutePath();
                if(path != null)
                {
                    String target = uniqueFileUri(path, name, extension);
                    if(target != null)
                    {
                        result = Uri.parse(target);
                    }
                }

                // If our unique name selection was successful, copy the file to that location.
                File outputFile = null;
                if(result != null)
                {
                    outputFile = new File(result.getPath());
                }

                if(outputFile != null)
                {
                    // openFd works only for assets stored uncompressed. A compressed asset throws,
                    // and the catch below reports it.
                    try
                    {
                        // copy the asset to a file represented by the target
                        copyAssetToFile(getResources().getAssets().openFd(fullPath), outputFile);
                        // Asks the media scanner to index the new file so it appears in gallery
                        // apps.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        outputFile.delete();
                    }
                }
            }
        }

        return result;
    }
    //endregion


    //region Unique File Name
    private static String uniqueFileUri(String path, String name, String extension)
    {
        // Tries name+extension first, then inserts 1, 2, 3 and so on before the extension. For
        // example, if wallpaper.jpg exists, wallpaper1.jpg is returned.
        int number = 0;
        String candidateName = name + extension;
        File candidate = new File(path, candidateName);
        while(candidate.exists())
        {
            candidateName = name + ++number + extension;
            candidate = new File(path, candidateName);
        }

        return "file://" + path + File.separator + candidateName;
    }
    //endregion


    //region Asset Helper
    private void updateFragmentCaption(int position, boolean showCaption, boolean animateChange)
    {
        // Make sure the selected position is a valid item
        if(position >= 0 && position < photoAdapter.getCount())
        {
            // Get the item from the adapter
            PhotoViewerFragment frag = (PhotoViewerFragment) photoAdapter.instantiateItem(pager, position);

            // If the returned fragment is valid, update the caption visibility
            if (frag != null)
            {
                frag.setCaptionVisibility(showCaption, animateChange);
            }
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Both streams are closed in finally, and any
     * IOException is printed and then rethrown.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File file) throws IOException
    {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try
        {
            byte[] buffer = new byte[8192];

            inputStream = new BufferedInputStream(asset.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));

            // Flush the asset stream to the output
            int readCount = 0;
            while ((readCount = inputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, readCount);
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                // Free up the streams going to and from the file system
                if(inputStream != null) inputStream.close();
                // Closing the buffered output stream writes its last buffered bytes, so the file
                // is complete only after this close.
                if(outputStream != null) outputStream.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    //endregion
}
