/*
 * Robolectric tests of the gallery grid, its photo pager and ImageCache. They cover the grid's
 * tiles, a tap that opens the pager at that index, Up from the pager back to the grid, cache hits,
 * missing assets, downsampling to the texture limit, and view targets that ignore an image loaded
 * for another path. A shared list records each image the cache delivers, so tests count callbacks
 * by its size.
 */
package com.mivorio.dev660523.app697316;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<BitmapDrawable> delivered = new ArrayList<>();
    /**
     * Appends each delivered image in arrival order.
     */
    private final ImageCache.Callback record = delivered::add;

    @Before
    public void freshCache() throws Exception {
        // Runs before every test. The cache-hit test needs its first lookup for thumb_1 to miss.
        TestSupport.newImageCache();
    }

    @Test
    public void gridShowsEveryThumbnailAndATapOpensThatPhoto() {
        Gallery112201 grid = Robolectric.buildActivity(Gallery112201.class).setup().get();
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        // Decodes run in the background, so the test waits before reading the tiles' drawables.
        TestSupport.awaitThumbnails(recycler);

        String[] thumbnails = grid.getResources().getStringArray(R.array.Gallery112201_photo_index_files);
        // One child per thumbnail means every tile was laid out at once.
        assertEquals(thumbnails.length, recycler.getChildCount());
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView tile = recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.thumbnail);
            Bitmap bitmap = ((BitmapDrawable) tile.getDrawable()).getBitmap();
            assertEquals(160, bitmap.getWidth());
            assertEquals(160, bitmap.getHeight());
        }

        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery112201_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void upOnThePagerReturnsToTheGrid() {
        Gallery112201_Content pager = Robolectric.buildActivity(Gallery112201_Content.class).setup().get();
        // The pager shows the Up arrow, since setupActivity enables it on screens that are not the
        // home screen.
        assertTrue((pager.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);

        shadowOf(pager).clickMenuItem(android.R.id.home);
        // navigateUp starts the manifest's parent, the grid, and then finishes the pager.
        assertEquals(Gallery112201.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pager.isFinishing());
    }

    @Test
    public void aCachedImageComesBackAtOnceWithoutACallback() {
        String path = TestSupport.FOLDER + "thumb_1.jpg";
        ImageCache cache = ImageCache.getInstance(context);
        // The first call misses and returns null; the decode and the callback follow later, the
        // callback on the main thread.
        assertNull(cache.getBitmapDrawable(path, record));
        TestSupport.waitFor(() -> delivered.size() == 1);

        // The second call is a hit and returns the same drawable the callback got, because that
        // callback's main-thread runnable put it in the cache first.
        assertSame(delivered.get(0), cache.getBitmapDrawable(path, record));
        // Draining the main looper shows that no callback was posted for the hit.
        ShadowLooper.idleMainLooper();
        assertEquals(1, delivered.size());
    }

    @Test
    public void aMissingAssetGivesNoImage() {
        // A missing asset never calls back, so the test cannot wait on delivered. It waits instead
        // for TestSupport's decode count to move one past this value.
        long decodes = TestSupport.decodesDone();
        assertNull(ImageCache.getInstance(context).getBitmapDrawable(TestSupport.FOLDER + "missing.jpg", record));
        TestSupport.settle(decodes + 1);
        assertTrue(delivered.isEmpty());
    }

    @Test
    public void anImageLargerThanTheTextureLimitIsDecodedWithinIt() {
        // Lowering the static limit forces decode to sample the photo down.
        MaxTextureSize.width = 200;
        MaxTextureSize.height = 200;
        try {
            ImageCache.getInstance(context).getBitmapDrawable(TestSupport.FOLDER + "photo_1.jpg", record);
            TestSupport.waitFor(() -> !delivered.isEmpty());
        } finally {
            MaxTextureSize.width = 2048;
            MaxTextureSize.height = 2048;
        }
        Bitmap bitmap = delivered.get(0).getBitmap();
        assertTrue(bitmap.getWidth() <= 200 && bitmap.getHeight() <= 200);
        // Worked example: for a 640-pixel-wide photo, 640/1 and 640/2=320 both exceed 200, while
        // 640/4=160 fits, so inSampleSize stops at 4.
        assertEquals(640 / 4, bitmap.getWidth());
    }

    @Test
    public void aViewTaggedForAnotherPathKeepsItsImage() {
        BitmapDrawable late = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        ImageView thumbnail = new ImageView(context);
        thumbnail.setTag("b.jpg");
        // The view is tagged for b.jpg, so a load for a.jpg leaves both its drawable and its tag
        // untouched.
        new ImageViewTarget(thumbnail, "a.jpg").onImageLoaded(late);
        assertNull(thumbnail.getDrawable());
        assertEquals("b.jpg", thumbnail.getTag());

        PhotoView photo = new PhotoView(context);
        photo.setTag("b.jpg");
        new PhotoViewTarget(photo, "a.jpg").onImageLoaded(late);
        assertNull(photo.getDrawable());

        // A matching tag takes the image and clears the tag, as PhotoViewerFragment does on a
        // cache hit.
        new PhotoViewTarget(photo, "b.jpg").onImageLoaded(late);
        assertSame(late, photo.getDrawable());
        assertNull(photo.getTag());
    }
}
