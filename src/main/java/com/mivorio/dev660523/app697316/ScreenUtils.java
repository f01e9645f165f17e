package com.mivorio.dev660523.app697316;

import android.content.Context;

/**
 * The grid is laid out for a 360 dp wide phone screen; wider screens adjust their column count.
 */
final class ScreenUtils {
    private static final int REFERENCE_WIDTH_DP = 360;

    static boolean adjustsColumns(Context context) {
        return context.getResources().getConfiguration().screenWidthDp > REFERENCE_WIDTH_DP;
    }

    static int getReferenceWidth(Context context) {
        return (int) (REFERENCE_WIDTH_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
