package com.mivorio.dev660523.app697316;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Waiting for the app's background work, and the asset bytes tests compare with. */
final class TestSupport {
    static final String FOLDER = "Gallery112201/gallery_697316_660523_112201/";

    private static final ThreadPoolExecutor DECODES = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
    // Far beyond what the loads take; it only ends a wait for something that never comes.
    private static final long LIMIT = TimeUnit.MINUTES.toNanos(1);

    /**
     * The image decodes that have ended so far, once those that earlier tests left running have
     * ended too; settle(decodesDone() + n) waits for n more.
     */
    static long decodesDone() {
        waitFor(() -> DECODES.getActiveCount() == 0);
        return DECODES.getCompletedTaskCount();
    }

    /** Waits until that many decodes have ended, then runs what they posted back. */
    static void settle(long decodes) {
        waitFor(() -> DECODES.getCompletedTaskCount() >= decodes);
        ShadowLooper.idleMainLooper();
    }

    /** Whether the view shows the image it asked for: the image targets clear the tag when they set it. */
    static boolean loaded(ImageView view) {
        return view != null && view.getDrawable() != null && view.getTag() == null;
    }

    /** Waits until the grid holds a tile for every photo, each showing its thumbnail. */
    static void awaitThumbnails(RecyclerView grid) {
        waitFor(() -> {
            int count = grid.getAdapter().getItemCount();
            for (int i = 0; i < count; i++) {
                RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(i);
                if (tile == null || !loaded(tile.itemView.findViewById(R.id.thumbnail))) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Runs the main looper until the condition holds; Glide's work runs on threads of its own. */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.nanoTime() + LIMIT;
        while (!condition.getAsBoolean()) {
            assertTrue("still waiting after a minute", System.nanoTime() < deadline);
            ShadowLooper.idleMainLooper();
            pause();
        }
    }

    /** The image cache is a process-wide singleton: tests that rely on a miss start with a new one. */
    static void newImageCache() throws Exception {
        Field instance = ImageCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static byte[] asset(Context context, String file) throws IOException {
        return read(context.getAssets().open(FOLDER + file));
    }

    /** The intent inside the chooser the activity started last, checked against its title, action and type. */
    static Intent chosen(Activity activity, int title, String action, String type) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent chosen = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, chosen.getAction());
        assertEquals(type, chosen.getType());
        return chosen;
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
