/*
 * A Glide target that requests the image at its original size and hands the resulting Palette to a
 * callback. Clear and failure events only reach the base class, so the callback hears nothing when
 * a load fails.
 */
package com.mivorio.dev660523.app697316;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {

    private final int width, height;

    /**
     * Package-visible and not final, so it can be replaced or set to null after construction;
     * while it is null, results are dropped.
     */
    PaletteCallback callback;

    public PaletteTarget(PaletteCallback callback) {
        this.callback = callback;
        // Integer.MIN_VALUE requests the original size
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    @Override
    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback sizeCallback) {
        // Reports the fixed size at once, so the request does not wait for any view layout.
        if (com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
            sizeCallback.onSizeReady(width, height);
        } else {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ", either provide dimensions in"
                    + " the constructor or call override()");
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        // The cast assumes the request was built to decode a Palette; any other resource type
        // throws ClassCastException here.
        android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette) resource;
        if (callback != null) {
            callback.onPalette(palette);
        }
    }
}
