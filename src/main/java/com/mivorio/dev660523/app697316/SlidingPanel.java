/*
 * A LinearLayout that shows or hides itself as a bottom-aligned panel, optionally sliding by its
 * own height. setExpanded records the new state first and then takes one of three paths. It shows
 * the panel and slides it up from below, or it slides and fades it down and lets hideListener set
 * GONE when the slide ends, or it hides the panel at once. The duration comes from a styled
 * attribute and the fade from an animation resource, both loaded in the constructor.
 */
package com.mivorio.dev660523.app697316;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/* The class SlidingPanel extends LinearLayout */
public class SlidingPanel extends LinearLayout {

    private int duration = 300;                // animation duration
    private boolean expanded = false;        // panel to be expanded or collapsed?
    private Animation fadeAnimation = null;

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // load defaults from the styled attributes
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        // Falls back to 300 ms when the layout gives no duration attribute.
        duration = attrArray.getInt(R.styleable.SlidingPanel_duration, 300);
        attrArray.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    /* method to expand or collapse the panel */
    public final void setExpanded(boolean expand, boolean animate) {

        // A call that matches the current state does nothing, so no animation restarts.
        if (expand != expanded) {

            Rect r = new Rect();
            // Checked before anything changes; a panel that is off-screen or already hidden is
            // collapsed without the slide-out.
            boolean visible = getLocalVisibleRect(r);

            // Passing true makes the children share the set's interpolator, which is assigned
            // below.
            AnimationSet animationSet = new AnimationSet(true);

            expanded = expand;
            TranslateAnimation animation = null;
            if (expanded) {
                // Set layout rule to align the panel as the last section in the parent element
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // The new params are RelativeLayout params, so the bottom alignment applies when
                // the parent is a RelativeLayout.
                setLayoutParams(params);
                setVisibility(VISIBLE);
                if (animate) {
                    // Starts one panel height below its place and ends in place; before the first
                    // layout getHeight() is 0, which makes the slide zero length.
                    animation = new TranslateAnimation(0, 0, getHeight(), 0);
                }
            } else if (animate && visible) {
                // Moves down by the panel's height while the view stays VISIBLE, so the slide can
                // be seen until hideListener hides it.
                animation = new TranslateAnimation(0, 0, 0, getHeight());
                animation.setAnimationListener(hideListener);
                animationSet.addAnimation(fadeAnimation);
            } else {
                // Collapsing without animation, or while not visible, hides the panel immediately.
                setVisibility(GONE);
            }
            // Only the animated expand and the animated visible collapse reach here with an
            // animation; the collapse also carries the fade added above.
            if (animate && animation != null) {
                animationSet.addAnimation(animation);
                // The set's duration is pushed to its children, so it overrides the fade
                // resource's own duration.
                animationSet.setDuration(duration);
                animationSet.setInterpolator(new AccelerateInterpolator(1.0f));
                startAnimation(animationSet);
            }
        }
    }

    /**
     * Attached to the slide-out translate rather than the set, so it fires when that translate
     * ends.
     */
    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    };

    static class SavedState extends BaseSavedState {
        int visibility;

        private SavedState(Parcel in) {
            super(in);
            // Read after super(in) because writeToParcel writes the superclass state first and the
            // int after it.
            visibility = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(visibility);
        }

        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
