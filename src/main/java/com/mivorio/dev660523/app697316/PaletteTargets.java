/*
 * Builds eight palette Target objects once, when the class loads, by passing lightness and
 * saturation bounds through one builder helper.
 */
package com.mivorio.dev660523.app697316;

import android.support.v7.graphics.Target;

/**
 * The eight swatch targets PaletteBitmapDecoder asks for: four vibrant, then four muted, each from
 * the lightest to the darkest.
 */
final class PaletteTargets {
    /**
     * The vibrant group needs saturation of at least 0.35 and aims for 1.0. Neighbouring lightness
     * bands overlap, so a colour at lightness 0.82 fits both FIRST and SECOND.
     */
    static final Target FIRST = target(0.80f, 0.90f, 1.00f, 0.35f, 1.00f, 1.00f);
    static final Target SECOND = target(0.60f, 0.72f, 0.85f, 0.35f, 1.00f, 1.00f);
    static final Target THIRD = target(0.40f, 0.52f, 0.65f, 0.35f, 1.00f, 1.00f);
    static final Target FOURTH = target(0.00f, 0.25f, 0.45f, 0.35f, 1.00f, 1.00f);
    /**
     * The muted group allows saturation from 0 to 0.40 and aims for 0.25.
     */
    static final Target FIFTH = target(0.80f, 0.90f, 1.00f, 0.00f, 0.25f, 0.40f);
    static final Target SIXTH = target(0.60f, 0.72f, 0.85f, 0.00f, 0.25f, 0.40f);
    static final Target SEVENTH = target(0.40f, 0.52f, 0.65f, 0.00f, 0.25f, 0.40f);
    static final Target EIGHTH = target(0.00f, 0.25f, 0.45f, 0.00f, 0.25f, 0.40f);

    /**
     * Arguments give minimum, target and maximum, first for lightness and then for saturation.
     */
    private static Target target(float minLightness, float lightness, float maxLightness,
            float minSaturation, float saturation, float maxSaturation) {
        return new Target.Builder()
                .setMinimumLightness(minLightness)
                .setTargetLightness(lightness)
                .setMaximumLightness(maxLightness)
                .setMinimumSaturation(minSaturation)
                .setTargetSaturation(saturation)
                .setMaximumSaturation(maxSaturation)
                .build();
    }
}
