/*
 * On its first draw, reads the hardware canvas's maximum bitmap width and height into the shared
 * MaxTextureSize fields, then removes itself from its parent so it draws only once.
 */
package com.mivorio.dev660523.app697316;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MaxTextureSizeView extends View
{
    public MaxTextureSizeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Forces onDraw to be called, since that is the only point where the canvas limits are
        // reachable.
        setWillNotDraw(false);
    }

    public MaxTextureSizeView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Before API 14 or on a software canvas nothing is recorded, but the view is still removed
        // below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            if(canvas.isHardwareAccelerated())
            {
                MaxTextureSize.width = canvas.getMaximumBitmapWidth();
                MaxTextureSize.height = canvas.getMaximumBitmapHeight();
            }
        }

        // The limits only need to be read once, so take this view out of the layout
        ((ViewGroup)getParent()).removeView(this);

        setWillNotDraw(true);
    }
}
