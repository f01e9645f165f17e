/*
 * An ImageView that applies the colour from its "tint" attribute as a colour filter. The colour is
 * read once, during construction. It is recomputed on each drawable-state change when the colour
 * list is stateful.
 */
package com.mivorio.dev660523.app697316;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    private ColorStateList tintList;
    /**
     * SRC_IN keeps the image's alpha and replaces its colours with the tint colour.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTint(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTint(context, attrs, defStyle);
    }

    private void applyTint() {
        if (tintList != null) {
            // Picks the colour for the current state, or 0 when nothing matches and there is no
            // default; 0 under SRC_IN makes the image transparent.
            int colorForState = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(colorForState, tintMode);
        }
    }

    /**
     * The constructor's defStyle becomes the defStyleAttr for the attribute lookup.
     */
    private void initTint(Context context, AttributeSet attrs, int defStyle) {
        // A Resources.NotFoundException while reading the tint is swallowed, so a bad reference
        // leaves the view untinted instead of failing inflation.
        try {
            if (context != null) {
                TintTypedArray attrArray = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);
                int resId = attrArray.getResourceId(R.styleable.TintableImageView_tint, 0);
                // A resource reference is tried first, and the plain attribute value only without
                // one.
                if (resId != 0) {
                    tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, resId);
                } else {
                    // might be a color literal
                    tintList = attrArray.getColorStateList(R.styleable.TintableImageView_tint);
                }
                // Recycled before the tint is applied, since only tintList is needed from here on.
                attrArray.recycle();
                applyTint();
            }
        } catch (Resources.NotFoundException e) {
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A stateless list gives the same colour in every state, so reapplying it is skipped.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }
}
