/*
 * Tests sharing and set-as from the grid activity Gallery112201 and the pager
 * Gallery112201_Content. Options and context menu items start an ACTION_SEND chooser whose stream
 * uri points into the app's asset provider, and the provider's type, query row and opened bytes
 * are compared with the asset itself. The context menus use group 1 for set-as and group 3 for
 * share, with the photo's position as the item id. Subclasses of both activities override
 * getResources to blank the fourth entry of the photo-file array, and the tests show that neither
 * action starts anything for it.
 */
package com.mivorio.dev660523.app697316;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The provider uri prefix, scheme and authority with a trailing slash; the asset folder and
     * file name follow it.
     */
    private static final String PROVIDER = "content://com.mivorio.dev660523.app697316.provider.FileAssetProvider/";

    /** The uri the started share chooser hands to the receiving app. */
    private static Uri sharedUri(Activity activity) {
        // The chooser must wrap an ACTION_SEND of image/jpeg titled with share_using, and
        // EXTRA_STREAM carries the uri under test.
        return TestSupport.chosen(activity, R.string.share_using, Intent.ACTION_SEND, "image/jpeg").getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** The resources with photo 4's entry empty: an array's empty entry is a string of its own, not the "" literal. */
    private static Resources withAnEmptyFourthPhoto(Resources real) {
        // Built over the real assets, metrics and configuration, so every other resource resolves
        // exactly as it does in the app.
        return new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public String[] getStringArray(int id) {
                String[] array = super.getStringArray(id);
                if (id == R.array.Gallery112201_photo_files) {
                    // Only the photo-file array is changed; titles and captions keep their fourth
                    // entries.
                    array[3] = new String("");
                }
                return array;
            }
        };
    }

    public static class GridWithAnEmptyPhoto extends Gallery112201 {
        private Resources resources;

        @Override
        public Resources getResources() {
            // Builds the wrapped Resources on the first call and keeps it, so every later lookup
            // in the activity sees the same blanked array.
            return resources != null ? resources : (resources = withAnEmptyFourthPhoto(super.getResources()));
        }
    }

    public static class PagerWithAnEmptyPhoto extends Gallery112201_Content {
        private Resources resources;

        @Override
        public Resources getResources() {
            // Same lazy wrapper as the grid's, for the pager.
            return resources != null ? resources : (resources = withAnEmptyFourthPhoto(super.getResources()));
        }
    }

    @Test
    public void anEmptyPhotoEntryIsNeitherSharedNorSet() {
        // Granting storage first keeps set-as from stopping at a permission request, so only the
        // empty entry can be what stops it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery112201 grid = Robolectric.buildActivity(GridWithAnEmptyPhoto.class).setup().get();
        // Group 1 is set-as and group 3 is share; item id 3 is the fourth photo, whose entry is
        // blank.
        for (int group : new int[] {1, 3}) {
            RoboMenuItem item = new RoboMenuItem(3);
            item.setGroupId(group);
            // Each item still counts as handled even though nothing starts.
            assertTrue(grid.onContextItemSelected(item));
        }
        assertNull(shadowOf(grid).getNextStartedActivity());

        Intent intent = new Intent().putExtra("index_position", 3);
        // The pager opened on the same blank fourth entry, for its options menu items.
        Gallery112201_Content pager = Robolectric.buildActivity(PagerWithAnEmptyPhoto.class, intent).setup().get();
        shadowOf(pager).clickMenuItem(R.id.share);
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        assertNull(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void thePagersShareItemServesThePhotoThroughTheProvider() throws Exception {
        Intent intent = new Intent().putExtra("index_position", 1);
        Gallery112201_Content pager = Robolectric.buildActivity(Gallery112201_Content.class, intent).setup().get();
        shadowOf(pager).clickMenuItem(R.id.share);

        Uri uri = sharedUri(pager);
        // Position 1 is served as photo_2.jpg, because asset names count from 1.
        assertEquals(PROVIDER + TestSupport.FOLDER + "photo_2.jpg", uri.toString());

        ContentResolver resolver = pager.getContentResolver();
        byte[] photo = TestSupport.asset(pager, "photo_2.jpg");
        assertEquals("image/jpeg", resolver.getType(uri));
        // A null projection still yields one row with the display name, size, MIME type and a
        // _data column that holds only the file name, not a path.
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("photo_2.jpg", row.getString(row.getColumnIndex("_display_name")));
            assertEquals(photo.length, row.getLong(row.getColumnIndex("_size")));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
            assertEquals("photo_2.jpg", row.getString(row.getColumnIndex("_data")));
        }
        // Opening the uri for reading must give back exactly the asset's bytes.
        assertArrayEquals(photo, TestSupport.read(resolver.openAssetFileDescriptor(uri, "r").createInputStream()));
    }

    @Test
    public void aLongPressOnThePhotoOffersTheContextMenuThatSharesIt() {
        Intent intent = new Intent().putExtra("index_position", 2);
        Gallery112201_Content pager = Robolectric.buildActivity(Gallery112201_Content.class, intent).setup().get();
        ContextMenuBuilder menu = new ContextMenuBuilder(pager);
        // createContextMenu runs the photo view's context-menu listener into the builder without a
        // real long press.
        pager.photoAdapter.photoFragments.get(2).get().getView().findViewById(R.id.photo).createContextMenu(menu);
        // Two items: set-as in group 1 first and share in group 3 second.
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(3, menu.getItem(1).getGroupId());

        // Choosing share on position 2 sends photo_3.jpg.
        assertTrue(pager.onContextItemSelected(menu.getItem(1)));
        assertEquals(PROVIDER + TestSupport.FOLDER + "photo_3.jpg", sharedUri(pager).toString());
    }

    @Test
    public void theGridsContextMenuSharesTheLongPressedPhoto() {
        Gallery112201 grid = Robolectric.buildActivity(Gallery112201.class).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // The fourth tile; setup has already laid out the grid, so its view holder exists.
        View tile = recycler.findViewHolderForAdapterPosition(3).itemView;
        ContextMenuBuilder menu = new ContextMenuBuilder(grid);
        ((View.OnCreateContextMenuListener) recycler.getChildViewHolder(tile)).onCreateContextMenu(menu, tile, null);

        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(3, menu.getItem(1).getGroupId());
        // Both items carry the tile's adapter position as their id, and that id is how
        // onContextItemSelected picks the photo.
        for (int i = 0; i < menu.size(); i++) {
            assertEquals(3, menu.getItem(i).getItemId());
        }

        assertTrue(grid.onContextItemSelected(menu.getItem(1)));
        assertEquals(PROVIDER + TestSupport.FOLDER + "photo_4.jpg", sharedUri(grid).toString());

        // An id of -1 names no position: the item is refused with false and nothing starts.
        RoboMenuItem unbound = new RoboMenuItem(-1);
        unbound.setGroupId(3);
        assertFalse(grid.onContextItemSelected(unbound));
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void aUriNamingNoAssetIsRefused() {
        Activity activity = Robolectric.buildActivity(Gallery112201.class).setup().get();
        // A path under the asset folder for which no asset exists.
        Uri uri = Uri.parse(PROVIDER + TestSupport.FOLDER + "missing.jpg");
        ContentResolver resolver = activity.getContentResolver();
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The exception message is unable_to_open_file formatted with the uri.
            assertEquals(activity.getString(R.string.unable_to_open_file, uri), e.getMessage());
        }
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            // When the asset cannot be opened the row has no _size column, yet it still has one
            // row whose display name is the uri's last segment.
            assertEquals(-1, row.getColumnIndex("_size"));
            assertTrue(row.moveToFirst());
            assertEquals("missing.jpg", row.getString(row.getColumnIndex("_display_name")));
        }
    }
}
