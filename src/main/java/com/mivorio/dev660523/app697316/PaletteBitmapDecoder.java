/*
 * A Glide decoder that yields a Palette from either of two stream formats. A leading zero byte, as
 * PaletteResourceEncoder writes, marks a serialized palette; anything else is treated as an image.
 * It peeks at the first byte and rewinds the stream. An image goes to the wrapped bitmap decoder,
 * and a palette is computed over eight custom targets. Otherwise the marker is consumed and the
 * wrapped palette decoder reads the rest. The decoded bitmap is recycled once the palette has been
 * built.
 */
package com.mivorio.dev660523.app697316;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder implements ResourceDecoder<InputStream, android.support.v7.graphics.Palette> {

    /**
     * Reads the serialized palette data that follows the zero marker.
     */
    private final ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder;
    /**
     * Decodes image streams; its bitmap resource is recycled right after the palette is generated.
     */
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder, ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<android.support.v7.graphics.Palette> decodePalette(InputStream source, int width, int height) throws IOException {
        InputStream is = source;
        // Wrapping in a BufferedInputStream adds mark/reset, so the first byte can be read and
        // then put back.
        if (!is.markSupported()) {
            is = new BufferedInputStream(is);
        }
        if (!is.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A read limit of one byte is enough, because only the marker byte is read before reset.
        is.mark(1);

        // a leading zero byte marks a serialized palette, anything else is a bitmap
        boolean isBitmap = (is.read() != 0x00);
        // Rewinds so the bitmap decoder sees the image from its first byte; the palette branch
        // reads the marker again below.
        is.reset();

        Resource<android.support.v7.graphics.Palette> result;
        if (isBitmap) {
            Resource<Bitmap> bitmapLoadResult = bitmapDecoder.decode(is, width, height);
            try {
                // Swaps the builder's default targets for the eight from PaletteTargets, all of
                // which SerializablePalette can map back by key.
                android.support.v7.graphics.Palette palette = new android.support.v7.graphics.Palette.Builder(bitmapLoadResult.get())
                        .clearTargets()
                        .addTarget(PaletteTargets.FIRST)
                        .addTarget(PaletteTargets.SECOND)
                        .addTarget(PaletteTargets.THIRD)
                        .addTarget(PaletteTargets.FOURTH).addTarget(PaletteTargets.FIFTH).addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH)
                        .generate();

                if (palette.getSwatches().isEmpty()) {
                    // no swatches found: build again with the builder's filters cleared
                    android.support.v7.graphics.Palette.Builder bldr = new android.support.v7.graphics.Palette.Builder(bitmapLoadResult.get())
                            .clearTargets()
                            .addTarget(PaletteTargets.FIRST)
                            .addTarget(PaletteTargets.SECOND)
                            .addTarget(PaletteTargets.THIRD)
                            .addTarget(PaletteTargets.FOURTH).addTarget(PaletteTargets.FIFTH).addTarget(PaletteTargets.SIXTH).addTarget(PaletteTargets.SEVENTH).addTarget(PaletteTargets.EIGHTH);
                    // Dropping the default filters lets colours they would exclude become
                    // swatches, so this second pass can produce swatches where the first found
                    // none.
                    bldr.clearFilters();
                    palette = bldr.generate();
                }
                result = new SimpleResource<>(palette);
            } finally {
                // Runs even if palette generation throws, so the decoded bitmap resource is
                // released on both paths.
                bitmapLoadResult.recycle();
            }
        } else {
            // Consumes the zero marker so the palette decoder starts at the serialized data; any
            // other value ends the decode with an IOException.
            int paletteMagic = is.read();
            if (paletteMagic != 0x00) {
                throw new IOException("Cannot read palette magic.");
            }
            result = paletteDecoder.decode(is, width, height);
        }
        return result;
    }

    @Override
    public final Resource<android.support.v7.graphics.Palette> decode(InputStream source, int width, int height) throws IOException {
        return decodePalette(source, width, height);
    }

    @Override
    public final String getId() {
        // The simple class name is the id Glide uses for this decoder.
        return PaletteBitmapDecoder.class.getSimpleName();
    }

}
