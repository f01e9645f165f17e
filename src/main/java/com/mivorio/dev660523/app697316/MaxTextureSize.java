package com.mivorio.dev660523.app697316;

/**
 * The largest bitmap the GPU takes, as MaxTextureSizeView reads it off a hardware canvas. 2048 is
 * the smallest limit devices report, so it is safe until a view has drawn.
 */
final class MaxTextureSize {
    static int width = 2048;
    static int height = 2048;
}
