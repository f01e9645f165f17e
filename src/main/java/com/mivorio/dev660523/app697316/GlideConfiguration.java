package com.mivorio.dev660523.app697316;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a
{
    @Override
    public final void a(GlideBuilder builder)
    {
        // ARGB_8888 uses 4 bytes per pixel, so 1080x1920 takes about 8.3 MB.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
