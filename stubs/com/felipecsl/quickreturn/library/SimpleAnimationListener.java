/*
 * Stand-in for the QuickReturn library's SimpleAnimationListener (not served by any registry): an
 * Animation.AnimationListener whose methods do nothing, for callers to override the ones they need.
 */
package com.felipecsl.quickreturn.library;

import android.view.animation.Animation;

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
