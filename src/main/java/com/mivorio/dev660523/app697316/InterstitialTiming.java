package com.mivorio.dev660523.app697316;

/**
 * When InterstitialHelperBase runs the caller's action around an interstitial.
 */
final class InterstitialTiming {
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_CLOSE = 2;
    static final int ON_CLOSE_OR_FAILURE = 3;
}
