/*
 * On its first draw, copies the largest bitmap width and height that the hardware canvas accepts
 * into the shared MaxTextureSize fields, then turns its own drawing back off.
 */
package com.mivorio.dev660523.app697316;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout
{
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Layouts skip onDraw by default; clearing this flag makes onDraw run so the limits can be
        // read.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            // Software canvases are skipped, leaving the MaxTextureSize values unchanged.
            if(canvas.isHardwareAccelerated())
            {
                MaxTextureSize.width = canvas.getMaximumBitmapWidth();
                MaxTextureSize.height = canvas.getMaximumBitmapHeight();
            }
        }

        // The limits only need to be read once
        setWillNotDraw(true);
    }
}
