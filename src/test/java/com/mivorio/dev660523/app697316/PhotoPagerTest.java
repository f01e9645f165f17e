/*
 * Robolectric tests for the photo pager activity Gallery112201_Content. They check that it opens
 * at the "index_position" extra or at 0 without it, and that each page shows its photo, title and
 * caption. They also check that the caption toggle reaches neighbouring pages, pages created later
 * and a recreated activity. The helpers reach a page's view through the adapter's weak references
 * to its fragments, and they poll with TestSupport.waitFor until the page's PhotoView holds its
 * requested image, because the image arrives from other threads.
 */
package com.mivorio.dev660523.app697316;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

    /**
     * A negative index leaves the extra out so the activity falls back to its own default. The
     * wait then targets position 0, since Math.max(-1, 0) is 0.
     */
    private static ActivityController<Gallery112201_Content> open(int index) {
        Intent intent = new Intent();
        if (index >= 0) {
            intent.putExtra("index_position", index);
        }
        // setup() runs create, start and resume, and visible() attaches the window, so the pager
        // lays out its pages and the screen can be drawn later.
        ActivityController<Gallery112201_Content> controller = Robolectric.buildActivity(Gallery112201_Content.class, intent).setup().visible();
        showing(controller.get(), Math.max(index, 0));
        return controller;
    }

    private static View page(Gallery112201_Content pager, int position) {
        // Null when no fragment was ever created for that position.
        WeakReference<Fragment> ref = pager.photoAdapter.photoFragments.get(position);
        // Returns null both when no fragment is held and when it has been collected, so a polling
        // caller can simply try again.
        return ref == null || ref.get() == null ? null : ref.get().getView();
    }

    /** Waits until the page at the position is there and shows its photo. */
    private static void showing(Gallery112201_Content pager, int position) {
        TestSupport.waitFor(() -> {
            View page = page(pager, position);
            // loaded needs a drawable and a cleared tag, so a page that shows only a placeholder
            // does not count.
            return page != null && TestSupport.loaded(page.findViewById(R.id.photo));
        });
    }

    private static boolean captionShown(Gallery112201_Content pager, int position) {
        // Assumes the page exists: if page returns null this throws, so callers wait with showing
        // first.
        return page(pager, position).findViewById(R.id.captionPanel).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pagerShowsThePhotoWithItsTitleAndCaptionAndKeepsTheCaptionToggle() {
        ActivityController<Gallery112201_Content> controller = open(1);
        Gallery112201_Content pager = controller.get();
        // Opening at 1 checks that the extra, not the default, picks the first page shown.
        assertEquals(1, pager.pager.getCurrentItem());

        View page = page(pager, 1);
        assertEquals(pager.getResources().getStringArray(R.array.Gallery112201_photo_titles)[1], ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(pager.getResources().getStringArray(R.array.Gallery112201_photo_captions)[1], ((TextView) page.findViewById(R.id.caption)).getText().toString());
        // The decoded bitmap is checked to be 640 pixels wide.
        Bitmap photo = ((BitmapDrawable) ((PhotoView) page.findViewById(R.id.photo)).getDrawable()).getBitmap();
        assertEquals(640, photo.getWidth());
        assertTrue(captionShown(pager, 1));

        // The first draw of the screen reads the texture limits and takes their probe out of it.
        ViewGroup screen = (ViewGroup) pager.pager.getParent();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(2, screen.getChildCount());

        shadowOf(pager).clickMenuItem(R.id.captions);
        // One second of main-looper time lets the caption panel finish hiding before its
        // visibility is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(captionShown(pager, 1));
        // Page 0 sits next to the current page and follows the toggle too, so the caption state is
        // shared by all pages rather than kept per page.
        assertFalse(captionShown(pager, 0));

        // recreate destroys the activity and rebuilds it from its saved state, so the hidden state
        // has to survive that round trip.
        pager = controller.recreate().get();
        showing(pager, 1);
        assertFalse(captionShown(pager, 1));
    }

    @Test
    public void withoutAnIndexThePagerOpensOnTheFirstPhoto() {
        // Passing -1 sends no extra at all.
        assertEquals(0, open(-1).get().pager.getCurrentItem());
    }

    @Test
    public void aSavedStateWithoutTheCaptionKeyShowsCaptions() {
        // setup(Bundle) hands an empty saved state to create, so the activity restores without a
        // caption key and must default to showing captions.
        Gallery112201_Content pager = Robolectric.buildActivity(Gallery112201_Content.class).setup(new Bundle()).get();
        showing(pager, 0);
        assertTrue(captionShown(pager, 0));
    }

    @Test
    public void aPageCreatedAfterTheToggleStartsWithTheToggledState() {
        Gallery112201_Content pager = open(0).get();
        shadowOf(pager).clickMenuItem(R.id.captions);
        // Position 3 has no fragment yet, so the page shown next is created after the toggle
        // instead of being updated by it.
        assertNull(pager.photoAdapter.photoFragments.get(3));

        // false switches pages at once, without a smooth scroll.
        pager.pager.setCurrentItem(3, false);
        showing(pager, 3);
        assertFalse(captionShown(pager, 3));
    }
}
