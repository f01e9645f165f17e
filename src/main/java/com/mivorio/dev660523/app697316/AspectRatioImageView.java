/*
 * Sizes an ImageView so that its content keeps the drawable's intrinsic proportions. The
 * constructor reads attributes that choose which side drives the other, the ancestor ratios and an
 * ancestor id. onMeasure first takes the available content box from the incoming specs minus
 * padding. It can then cap that box by a fraction of a named ancestor's size. Finally it derives
 * the other side from the drawable's width to height ratio and hands EXACTLY specs to
 * ImageView.onMeasure. When a needed size is unknown or unbounded, it measures with the incoming
 * specs unchanged.
 */
package com.mivorio.dev660523.app697316;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    /**
     * Set from bit 1 of aspectFlags: the available width fixes the height through the drawable's
     * proportions.
     */
    private final boolean widthDrivesHeight;
    /**
     * Set from bit 2; when both bits are set, the image is instead scaled to fit inside both
     * bounds.
     */
    private final boolean heightDrivesWidth;
    /**
     * Fractions of the named ancestor's width and height used as caps; both default to 1, and when
     * both are 1 the ancestor is not consulted at all.
     */
    private final double widthRatio;
    private final double heightRatio;
    /**
     * Id of the ancestor whose size caps the image, or View.NO_ID.
     */
    private final int parentId;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Load attributes
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.AspectRatioImageView, defStyle, 0);

        // flags: 1 = width drives height, 2 = height drives width
        widthDrivesHeight  = (typedArray.getInt(R.styleable.AspectRatioImageView_aspectFlags,0) & 1) == 1;
        heightDrivesWidth  = (typedArray.getInt(R.styleable.AspectRatioImageView_aspectFlags,0) & 2) == 2;
        // NO_ID means no ancestor is named, and the ancestor cap in onMeasure is skipped.
        parentId           =  typedArray.getResourceId(R.styleable.AspectRatioImageView_aspectAncestor, View.NO_ID);
        widthRatio         =  typedArray.getFloat(R.styleable.AspectRatioImageView_aspectWidthRatio, 1f);
        heightRatio        =  typedArray.getFloat(R.styleable.AspectRatioImageView_aspectHeightRatio, 1f);

        // All values are read into fields before the TypedArray is recycled, so nothing uses it
        // afterwards.
        typedArray.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int padding = getPaddingLeft() + getPaddingRight();
        int vpadding = getPaddingTop() + getPaddingBottom();
        // This is the content box left for the image. For example, a 400 px spec with 16 + 16
        // padding gives 368. An unspecified side, as a scrolling parent gives, has no bound.
        double maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : MeasureSpec.getSize(widthMeasureSpec) - padding;
        double maxHeight = heightMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : MeasureSpec.getSize(heightMeasureSpec) - vpadding;

        // Runs only when an ancestor is named and at least one ratio differs from 1.
        if ((parentId != View.NO_ID) && ((widthRatio != 1) || (heightRatio != 1))) {

            // fix width and height based on parent's width and height
            double h = maxHeight;
            double w = maxWidth;

            // Walks up the parent chain and stops at the first ancestor with the matching id; if
            // none matches, the bounds stay as the specs gave them.
            for (View parent = (View)getParent(); parent != null; parent = (View)parent.getParent()) {
                if (parent.getId() == parentId) {
                    ViewGroup.LayoutParams parentLayoutParams = parent.getLayoutParams();
                    if (parentLayoutParams != null) {

                        // A positive layout width is a fixed pixel size, while MATCH_PARENT and
                        // WRAP_CONTENT are negative, so the measured width is used for them. For
                        // example, a measured 800 px with ratio 0.5 and 32 px padding gives w =
                        // 368.
                        if (parentLayoutParams.width > 0) {
                            w = (parentLayoutParams.width * widthRatio) - padding;
                        } else {
                            w = (parent.getMeasuredWidth() * widthRatio) - padding;
                        }

                        if (parentLayoutParams.height > 0) {
                            h = (parentLayoutParams.height * heightRatio) - vpadding;
                        } else {
                            h = (parent.getMeasuredHeight() * heightRatio) - vpadding;
                        }

                        // only take parent's size when known

                        if ((h > 0) && (maxHeight > h)) {
                            // The cap applies only when positive, since an ancestor not yet
                            // measured gives 0 or less, and only when it shrinks the bound taken
                            // from the spec.
                            maxHeight = h;
                        }
                        if ((w > 0) && (maxWidth > w)) {
                            maxWidth = w;
                        }
                    }

                    break;
                }
            }
        }

        Drawable d = getDrawable();
        if (d != null) {

            double imgWidth;
            double imgHeight;
            double factor = 1.0;

            // With both bits set, the image scales by the smaller of the two fit factors.
            if (widthDrivesHeight && heightDrivesWidth) {
                imgWidth = d.getIntrinsicWidth();
                imgHeight = d.getIntrinsicHeight();

                if ((imgWidth > 0) && (imgHeight > 0) && (Math.min(maxWidth, maxHeight) < Double.POSITIVE_INFINITY)) {

                    // For a 200x100 drawable in a 368 by 300 box the factors are 1.84 and 3.0, so
                    // 1.84 wins and the image becomes 368x184. An unbounded side gives an infinite
                    // factor, so the bounded side decides; the check above needs at least one
                    // bounded side.
                    factor = Math.min(Math.abs(maxWidth / imgWidth), Math.abs(maxHeight / imgHeight));    // scale image to fit the available space
                    imgWidth *= factor;
                    imgHeight *= factor;
                    // Adding 0.5 before the int cast rounds to the nearest pixel, and padding is
                    // added back because the spec covers the whole view.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (imgWidth + 0.5) + padding, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) (imgHeight + 0.5) + vpadding, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (widthDrivesHeight) {
                imgWidth = d.getIntrinsicWidth();
                // A drawable with no intrinsic size reports -1, which falls back to normal
                // measuring, as does a width with no bound.
                if ((imgWidth > 0) && (maxWidth < Double.POSITIVE_INFINITY)) {
                    imgHeight = d.getIntrinsicHeight();
                    // Height that matches the available width: 368 px available and a 200x100
                    // drawable give 368*100/200 = 184. Only the height is forced; the width spec
                    // passes through.
                    factor = maxWidth * imgHeight / imgWidth;

                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (factor + 0.5)+vpadding, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (heightDrivesWidth) {

                imgHeight = d.getIntrinsicHeight();
                if ((imgHeight > 0) && (maxHeight < Double.POSITIVE_INFINITY)) {
                    imgWidth = d.getIntrinsicWidth();
                    // Mirror of the width case: 300 px of height and a 200x100 drawable give a
                    // width of 300*200/100 = 600.
                    factor = maxHeight * imgWidth / imgHeight;

                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (factor + 0.5)+padding, MeasureSpec.EXACTLY), heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            // Without a drawable there is no proportion to keep.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
