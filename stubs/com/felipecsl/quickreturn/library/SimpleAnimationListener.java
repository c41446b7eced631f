package com.felipecsl.quickreturn.library;

import android.view.animation.Animation;

/**
 * Stand-in for the QuickReturn library's animation listener (not served by any registry): every
 * callback does nothing, for subclasses to override the ones they need.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
