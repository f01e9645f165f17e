package com.mivorio.dev660523.app697316;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Waiting for the app's background work, and the asset bytes tests compare with. */
final class TestSupport {
    static final String FOLDER = "Gallery112201/gallery_697316_660523_112201/";

    /** Runs the main looper until the image decodes and what they post back are done. */
    static void settle() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> executor.getActiveCount() == 0 && executor.getQueue().isEmpty() && ShadowLooper.shadowMainLooper().isIdle());
    }

    /** For work that runs on threads of its own (Glide's). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            pause();
        }
        assertTrue(condition.getAsBoolean());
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
