package com.mivorio.dev660523.app697316;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes asset images off the main thread and keeps them in memory, keyed by asset path.
 */
final class ImageCache {

    interface Callback {
        void onImageLoaded(BitmapDrawable image);
    }

    private static ImageCache instance;

    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Sized in kilobytes: an eighth of the memory the VM may use.
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            return value.getBitmap().getByteCount() / 1024;
        }
    };

    private ImageCache(Context context) {
        resources = context.getApplicationContext().getResources();
    }

    static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached image at once, or null; then the asset is decoded in the background and
     * handed to the callback on the main thread. An asset that cannot be read gives no callback.
     */
    BitmapDrawable getBitmapDrawable(final String assetPath, final Callback callback) {
        BitmapDrawable image = cache.get(assetPath);
        if (image != null) {
            return image;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = decode(assetPath);
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable loaded = new BitmapDrawable(resources, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cache.put(assetPath, loaded);
                        callback.onImageLoaded(loaded);
                    }
                });
            }
        });
        return null;
    }

    /**
     * Halves the decoded size until it fits within MaxTextureSize.
     */
    private Bitmap decode(String assetPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = resources.getAssets().open(assetPath);
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            options.inSampleSize = 1;
            while (options.outWidth / options.inSampleSize > MaxTextureSize.width
                    || options.outHeight / options.inSampleSize > MaxTextureSize.height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = resources.getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }
}
