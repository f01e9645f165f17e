/*
 * A Glide encoder that writes a single zero byte and then lets the wrapped encoder write the
 * palette. The result is the marked format that PaletteBitmapDecoder reads as a serialized palette
 * rather than an image.
 */
package com.mivorio.dev660523.app697316;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteResourceEncoder implements ResourceEncoder<android.support.v7.graphics.Palette> {
    private final ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder;

    public PaletteResourceEncoder(ResourceEncoder<android.support.v7.graphics.Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(Resource<android.support.v7.graphics.Palette> resource, OutputStream outputStream) {
        try {
            // The marker must come first; without it the decoder would hand the data to its bitmap
            // path.
            outputStream.write(0x00);
            return paletteEncoder.encode(resource, outputStream);
        } catch (IOException e) {
            // A failed marker write is reported as false instead of being thrown; otherwise the
            // wrapped encoder's own result is passed through.
            return false;
        }
    }

    @Override
    public final boolean encode(Resource<android.support.v7.graphics.Palette> source, OutputStream outputStream) {
        return encodePalette(source, outputStream);
    }

    @Override
    public final String getId() {
        return PaletteResourceEncoder.class.getSimpleName();
    }
}
