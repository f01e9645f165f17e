/*
 * Robolectric tests of the app's Glide 3 palette pipeline. PaletteBitmapDecoder builds a Palette
 * from image bytes, and PaletteResourceEncoder with SerializedPaletteEncoder writes it into the
 * result disk cache. A second request reads the palette back through a counted stored-palette
 * decoder. Further tests check the bitmap config from the app's Glide configuration, a palette
 * from a near-white image that the default filters reject, and the refusal of serialized data of
 * another class.
 */
package com.mivorio.dev660523.app697316;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.model.stream.StreamUriLoader;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Palette> palettes = new ArrayList<>();
    /**
     * Counts runs of the stored-palette path. Decoding fresh image bytes must leave it at zero.
     */
    private int storedPalettesRead;

    /** The zero-byte path's decoder, counted. */
    private final ResourceDecoder<InputStream, Palette> storedPalette = new ResourceDecoder<InputStream, Palette>() {
        @Override
        public Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
            storedPalettesRead++;
            return new SerializedPaletteDecoder().decode(source, width, height);
        }

        @Override
        public String getId() {
            return "stored";
        }
    };

    /**
     * Pairs the counted stored decoder with a plain stream decoder for image bytes.
     */
    private final PaletteBitmapDecoder decoder = new PaletteBitmapDecoder(storedPalette, new StreamBitmapDecoder(context));

    /** The host's part: a Glide 3 request wired with the app's palette decoders and encoders. */
    private void request(Uri uri, boolean skipMemoryCache) {
        // One decoder serves both source and cache reads; the cache side wraps it to read the
        // cached file as a stream.
        Glide.with(context)
                .using(new StreamUriLoader(context), InputStream.class)
                .load(uri)
                .as(Palette.class)
                .decoder(decoder)
                .cacheDecoder(new FileToStreamDecoder<>(decoder))
                .encoder(new PaletteResourceEncoder(new SerializedPaletteEncoder()))
                .sourceEncoder(new StreamEncoder())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(skipMemoryCache)
                .into(new PaletteTarget(palettes::add));
    }

    /**
     * Worked example: a swatch of 0x1C2380 against 0x1A237E differs by 2+0+2=4, which is under 40,
     * so it counts as a match.
     */
    private static boolean holds(Palette palette, int colour) {
        for (Palette.Swatch swatch : palette.getSwatches()) {
            int rgb = swatch.getRgb();
            if (Math.abs(Color.red(rgb) - Color.red(colour)) + Math.abs(Color.green(rgb) - Color.green(colour))
                    + Math.abs(Color.blue(rgb) - Color.blue(colour)) < 40) {
                return true;
            }
        }
        return false;
    }

    private static InputStream png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void aPhotosPaletteIsDeliveredAndReadBackFromTheDiskCache() {
        Uri photo = Uri.parse("file:///android_asset/" + TestSupport.FOLDER + "photo_1.jpg");
        // The memory cache is allowed here, and this request fills the result disk cache.
        request(photo, false);
        TestSupport.waitFor(() -> palettes.size() == 1);
        Palette first = palettes.get(0);
        assertTrue(holds(first, 0x1A237E));
        assertTrue(holds(first, 0xE53935));
        assertEquals(0, storedPalettesRead);

        // Skipping the memory cache sends this request to the disk cache, which the count of 1
        // confirms.
        request(photo, true);
        TestSupport.waitFor(() -> palettes.size() == 2);
        Palette stored = palettes.get(1);
        assertEquals(1, storedPalettesRead);
        assertEquals(first.getSwatches(), stored.getSwatches());
        assertEquals(first.getTargets(), stored.getTargets());
        // All eight targets survive the round trip through serialization.
        assertEquals(8, stored.getTargets().size());
    }

    @Test
    public void glideTakesTheAppsConfigurationFromTheManifest() {
        List<Bitmap> bitmaps = new ArrayList<>();
        // No decoders are set here, so the bitmap config can only come from the app's Glide
        // configuration.
        Glide.with(context).load(Uri.parse("file:///android_asset/" + TestSupport.FOLDER + "thumb_1.jpg")).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        bitmaps.add(resource);
                    }
                });
        TestSupport.waitFor(() -> bitmaps.size() == 1);
        assertEquals(Bitmap.Config.ARGB_8888, bitmaps.get(0).getConfig());
    }

    @Test
    public void theBitmapPathFindsASwatchEvenWhereTheFiltersRejectEveryColour() throws IOException {
        Bitmap nearWhite = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        nearWhite.eraseColor(0xFFFAFAFA);
        // Palette's default filters drop near-white colours, so the plain builder finds no swatch.
        assertTrue(new Palette.Builder(nearWhite).generate().getSwatches().isEmpty());

        // The app's decoder still finds a swatch, and it does so through the bitmap path rather
        // than the stored one.
        Palette palette = decoder.decode(png(nearWhite), 32, 32).get();
        assertFalse(palette.getSwatches().isEmpty());
        assertEquals(0, storedPalettesRead);
    }

    @Test
    public void storedDataOfAnotherClassIsRefused() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A leading zero byte routes the stream to the stored-palette decoder.
        out.write(0);
        // A File is serializable but is not a palette, so reading it back must fail.
        new ObjectOutputStream(out).writeObject(new File("palette"));
        try {
            decoder.decode(new ByteArrayInputStream(out.toByteArray()), 0, 0);
            fail();
        } catch (IOException e) {
            // The refusal surfaces as an IOException whose cause is InvalidClassException.
            assertTrue(e.getCause() instanceof InvalidClassException);
        }
        // The stored path ran once, which shows that the bytes were refused there rather than sent
        // to the bitmap decoder.
        assertEquals(1, storedPalettesRead);
    }
}
