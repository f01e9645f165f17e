/*
 * An animation listener that sets a view to GONE when the animation ends, holding the view only
 * weakly.
 */
package com.mivorio.dev660523.app697316;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideAnimationListener implements Animation.AnimationListener {
    /**
     * Weak, so a pending animation does not keep the view reachable; if the view has been
     * collected, the end callback does nothing.
     */
    final WeakReference<View> viewRef;
    final int visibility;

    public HideAnimationListener(View view) {
        viewRef = new WeakReference<>(view);
        visibility = View.GONE;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }
}
