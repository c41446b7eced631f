package com.felipecsl.quickreturn.library;

import android.view.animation.Animation;

/**
 * Stand-in for the QuickReturn library's SimpleAnimationListener (not served by any registry): an
 * animation listener whose callbacks do nothing, for subclasses to override the ones they need.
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
