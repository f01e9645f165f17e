/*
 * Makes a Palette serializable by writing it as three plain arrays: swatch colours, swatch
 * populations, and one string key per target. Reading rebuilds the palette from those swatches
 * with a builder. The builder's targets are looked up from the keys in a static table, so only
 * targets registered there come back. The arrays must be read in the order they were written.
 */
package com.mivorio.dev660523.app697316;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {
    /**
     * Transient because Palette is not Serializable; the custom writeObject and readObject carry
     * it instead, and readObject assigns it afresh.
     */
    transient android.support.v7.graphics.Palette palette;

    /**
     * Maps each known target's key back to the target object. It is filled once at class load with
     * the six library targets and the eight from PaletteTargets. Two targets with identical
     * settings would share one key, and the later put would win.
     */
    private static final Map<String, android.support.v7.graphics.Target> swatchKeys = new HashMap<>();
    static {
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
        swatchKeys.put(swatchKey(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);

        swatchKeys.put(swatchKey(PaletteTargets.FIRST), PaletteTargets.FIRST);
        swatchKeys.put(swatchKey(PaletteTargets.SECOND), PaletteTargets.SECOND);
        swatchKeys.put(swatchKey(PaletteTargets.THIRD), PaletteTargets.THIRD);
        swatchKeys.put(swatchKey(PaletteTargets.FOURTH), PaletteTargets.FOURTH);
        swatchKeys.put(swatchKey(PaletteTargets.FIFTH), PaletteTargets.FIFTH);
        swatchKeys.put(swatchKey(PaletteTargets.SIXTH), PaletteTargets.SIXTH);
        swatchKeys.put(swatchKey(PaletteTargets.SEVENTH), PaletteTargets.SEVENTH);
        swatchKeys.put(swatchKey(PaletteTargets.EIGHTH), PaletteTargets.EIGHTH);
    }

    /**
     * The palette must be non-null by the time the object is serialized, because writeObject reads
     * its swatches and targets.
     */
    public SerializablePalette(android.support.v7.graphics.Palette palette) {
        this.palette = palette;
    }

    /**
     * Palette is not Serializable: its swatches go out as rgb and population arrays and its
     * targets as swatchKey strings, all types that SerializedPaletteDecoder accepts.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
        int[] colors = new int[swatches.size()];
        int[] populations = new int[swatches.size()];
        // Index i of colors and populations describes the same swatch, and readObject pairs them
        // the same way.
        for (int i = 0; i < colors.length; i++) {
            colors[i] = swatches.get(i).getRgb();
            populations[i] = swatches.get(i).getPopulation();
        }
        List<android.support.v7.graphics.Target> targets = palette.getTargets();
        String[] keys = new String[targets.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = swatchKey(targets.get(i));
        }
        out.writeObject(colors);
        out.writeObject(populations);
        out.writeObject(keys);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        int[] colors = (int[]) in.readObject();
        int[] populations = (int[]) in.readObject();
        String[] keys = (String[]) in.readObject();
        List<android.support.v7.graphics.Palette.Swatch> swatches = new ArrayList<>();
        // Rebuilds each swatch from its colour and population; populations must be at least as
        // long as colors.
        for (int i = 0; i < colors.length; i++) {
            swatches.add(new android.support.v7.graphics.Palette.Swatch(colors[i], populations[i]));
        }
        // clearTargets drops the builder's defaults, so the rebuilt palette has exactly the
        // targets stored in the stream, in stored order.
        android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(swatches).clearTargets();
        for (String key : keys) {
            builder.addTarget(swatchKeys.get(key));
        }
        // Generating from a swatch list matches the targets against those swatches, with no image
        // to quantise.
        palette = builder.generate();
    }

    /**
     * The key is exclusive, then the population and lightness weights, the lightness range, the
     * saturation weight and the saturation range, joined by "_"; changing this order changes every
     * key.
     */
    private static String swatchKey(android.support.v7.graphics.Target target) {
        StringBuilder builder = new StringBuilder();
        // For an exclusive target with population weight 0.5 and lightness weight 1.0, the key
        // begins "true_0.5_1.0_", because booleans and floats are appended in their plain string
        // form.
        builder.append(target.isExclusive());
        builder.append("_").append(target.getPopulationWeight());
        builder.append("_").append(target.getLightnessWeight());
        builder.append("_").append(target.getMinimumLightness());
        builder.append("_").append(target.getTargetLightness());
        builder.append("_").append(target.getMaximumLightness());
        builder.append("_").append(target.getSaturationWeight());
        builder.append("_").append(target.getMinimumSaturation());
        builder.append("_").append(target.getTargetSaturation());
        builder.append("_").append(target.getMaximumSaturation());
        return builder.toString();
    }
}
