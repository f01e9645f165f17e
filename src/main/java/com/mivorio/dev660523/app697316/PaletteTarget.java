package com.mivorio.dev660523.app697316;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.f.b.a {

    private final int width, height;

    PaletteCallback callback;

    public PaletteTarget(PaletteCallback callback) {
        this.callback = callback;
        // Integer.MIN_VALUE requests the original size
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    @Override
    public final void a(com.bumptech.glide.f.b.g sizeCallback) {
        // width and height are final and always Integer.MIN_VALUE, so every size request reports
        // the same pair.
        if (com.bumptech.glide.h.h.a(width, height)) {
            sizeCallback.a(width, height);
        } else {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + width + " and height: " + height + ", either provide dimensions in"
                    + " the constructor or call override()");
        }
    }

    @Override
    public final void a(Drawable drawable) {
        super.a(drawable);
    }

    @Override
    public final void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public final void a(Object resource, com.bumptech.glide.f.a.c glideAnimation) {
        // Unchecked cast: a resource of another type throws ClassCastException before the callback
        // runs.
        android.support.v7.d.b palette = (android.support.v7.d.b) resource;
        // A null callback discards the palette.
        if (callback != null) {
            callback.onPalette(palette);
        }
    }
}
