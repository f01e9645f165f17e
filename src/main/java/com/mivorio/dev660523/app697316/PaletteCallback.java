/*
 * Receives the Palette that a PaletteTarget load produces.
 */
package com.mivorio.dev660523.app697316;

public interface PaletteCallback {
    void onPalette(android.support.v7.graphics.Palette palette);
}
