/*
 * Tests the set-as-wallpaper flow in both activities. It asks for storage write permission with
 * request code 2, shows a rationale dialog when the platform calls for one, and copies the photo
 * asset into a folder under the public Pictures directory. The copy is inserted into the media
 * store, a media scan is broadcast for it, and an ACTION_ATTACH_DATA chooser is offered with the
 * new row. MediaStoreHost is registered under MediaStore.AUTHORITY before each test and records
 * inserted paths, so a row id can be matched back to its file. The last test checks that the
 * wallpaper-changed broadcast shows a toast only while the activity's wallpaperPending flag is
 * set, and only once.
 */
package com.mivorio.dev660523.app697316;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The permissions the activity must request, and those the test reports back in the result.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The host's part: a device's media store, which keeps the rows apps insert by _data. */
    public static final class MediaStoreHost extends ContentProvider {
        /**
         * Inserted _data paths in order of insertion; the row id of each is its index plus 1.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID});
            // selectionArgs[0] is taken as the path to look up; with no match the cursor stays
            // empty, so the app sees no existing row.
            int index = paths.indexOf(selectionArgs[0]);
            if (index >= 0) {
                // Ids count from 1 to match those that insert hands out.
                cursor.addRow(new Object[] {index + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            // The id is the new list size, so the first insert returns id 1 and its path sits at
            // index 0.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private MediaStoreHost mediaStore;
    /**
     * The folder under the public Pictures directory where the copies are expected.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Military Wallpapers");

    @Before
    public void deviceMediaStore() {
        // A new host per test, so each test starts with no rows.
        mediaStore = Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Gallery112201_Content pagerAt(int index) {
        return Robolectric.buildActivity(Gallery112201_Content.class, new Intent().putExtra("index_position", index)).setup().get();
    }

    /** The media-store row the started set-as chooser offers. */
    private static Uri setAsChooser(Activity activity) {
        return TestSupport.chosen(activity, R.string.set_as_chooser_title, Intent.ACTION_ATTACH_DATA, "image/*").getData();
    }

    private void assertCopy(String name, String asset, Uri row) throws Exception {
        File copy = new File(folder, name);
        assertArrayEquals(TestSupport.asset(RuntimeEnvironment.getApplication(), asset), TestSupport.read(new FileInputStream(copy)));
        // The row id minus 1 indexes the recorded paths, so the row must have been inserted with
        // the copy's absolute path.
        assertEquals(copy.getAbsolutePath(), mediaStore.paths.get((int) ContentUris.parseId(row) - 1));
        // insert appended its id to the uri the app passed, so the row must have been inserted
        // under the external images uri.
        assertTrue(row.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void thePagerCopiesThePhotoAndOffersItToSetAsApps() throws Exception {
        Gallery112201_Content pager = pagerAt(1);
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        // Without the permission, the click only requests it, with request code 2.
        assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
        assertArrayEquals(STORAGE, shadowOf(pager).getLastRequestedPermission().requestedPermissions);
        // Taking the permission screen off the queue lets setAsChooser read the chooser next.
        shadowOf(pager).getNextStartedActivity(); // the platform's permission screen

        grant();
        // The permission is granted in the shadow before the result arrives, so both report the
        // same grant.
        pager.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertCopy("wallpaper.jpg", "photo_2.jpg", setAsChooser(pager));
        // The first broadcast must be a scan request for the copied file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(new File(folder, "wallpaper.jpg").getAbsolutePath(), scan.getData().getPath());
    }

    @Test
    public void aSecondCopyTakesTheNextFreeName() throws Exception {
        grant();
        Gallery112201_Content pager = pagerAt(0);
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        assertCopy("wallpaper.jpg", "photo_1.jpg", setAsChooser(pager));
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        // wallpaper.jpg already exists, so the second copy becomes wallpaper1.jpg and gets a row
        // of its own.
        assertCopy("wallpaper1.jpg", "photo_1.jpg", setAsChooser(pager));
    }

    @Test
    public void aDeniedPermissionSetsNothing() {
        Gallery112201_Content pager = pagerAt(1);
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        shadowOf(pager).getNextStartedActivity(); // the platform's permission screen
        // A denial starts no chooser and inserts no row.
        pager.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(pager).getNextStartedActivity());
        assertTrue(mediaStore.paths.isEmpty());
    }

    @Test
    public void aRationaleAsksOnlyAfterOk() {
        Gallery112201_Content pager = pagerAt(1);
        // With a rationale due, the click shows a dialog instead of requesting at once.
        shadowOf(pager.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        assertNull(shadowOf(pager).getLastRequestedPermission());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the rationale leaves the permission unrequested.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(pager).getLastRequestedPermission());

        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only OK on the rationale goes on to request code 2.
        ShadowLooper.idleMainLooper();
        assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
    }

    @Test
    public void theGridSetsTheLongPressedPhoto() throws Exception {
        grant();
        Gallery112201 grid = Robolectric.buildActivity(Gallery112201.class).setup().get();
        // Item id 2 is the third tile (photo_3.jpg), and group 1 is set-as.
        RoboMenuItem wallpaper = new RoboMenuItem(2);
        wallpaper.setGroupId(1);
        assertTrue(grid.onContextItemSelected(wallpaper));
        assertCopy("wallpaper.jpg", "photo_3.jpg", setAsChooser(grid));
    }

    @Test
    public void onlyAChangeTheScreenStartedIsReported() throws Exception {
        // Both activities must handle the wallpaper-changed broadcast the same way.
        for (Class<? extends Activity> screen : List.of(Gallery112201.class, Gallery112201_Content.class)) {
            // Clears toasts left from the previous activity.
            ShadowToast.reset();
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
            activity.sendBroadcast(changed);
            ShadowLooper.idleMainLooper();
            // A change this screen did not start shows no toast.
            assertEquals(0, ShadowToast.shownToastCount());

            // What the direct set does before WallpaperManager.setStream, which cannot run here.
            java.lang.reflect.Field pending = screen.getDeclaredField("wallpaperPending");
            pending.setAccessible(true);
            pending.setBoolean(activity, true);
            // Two broadcasts after one pending set give a single toast, so one pending set reports
            // only one change.
            activity.sendBroadcast(changed);
            activity.sendBroadcast(changed);
            ShadowLooper.idleMainLooper();
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        }
    }
}
