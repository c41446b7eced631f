/*
 * Keeps one AnimatorSet per animation and side in static fields, built on first use and reused
 * after that. The static width and height set by the constructor are baked into the positions when
 * a set is built, so later constructors only affect sets built after clearAnimSets. Each start
 * records the set as currentAnimation and its views in activeViews. Cancelling any set runs the
 * shared listener, which resets those views to full scale and zero alpha. All of this state is
 * static, so every instance shares it.
 */
package com.renbevia.sportsbookModule.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * The tennis court animations: a point, an ace, a ball in play, a fault and a centred message.
 * Like BasketballAnimations, the sets are built once per side and cached, and one animation runs
 * at a time.
 */
public class TennisAnimations {

    /**
     * Hold the parent's measured width and height in pixels, not scale factors; they are zero if
     * the parent has not been measured yet.
     */
    private static float scaleX;
    private static float scaleY;

    private static AnimatorSet mPointLeft = null;
    private static AnimatorSet mPointRight = null;
    private static AnimatorSet mAceLeft = null;
    private static AnimatorSet mAceRight = null;
    private static AnimatorSet mBallInPlayLeft = null;
    private static AnimatorSet mBallInPlayRight = null;
    private static AnimatorSet mFaultLeft = null;
    private static AnimatorSet mFaultRight = null;
    private static AnimatorSet mCenter = null;

    /**
     * Stays set after an animation ends and is never reset to null, so it always holds the set
     * started last.
     */
    private static AnimatorSet currentAnimation;
    /**
     * Starts empty so that flushing before any animation does nothing.
     */
    private static View[] activeViews = new View[0];

    /**
     * One listener is added to every set, so cancelling any of them flushes the views retained at
     * that moment.
     */
    private static Animator.AnimatorListener onAnimationCancelListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            flushActiveViews();
        }
    };

    /**
     * Overwrites the static sizes for all instances; sets already cached keep the positions they
     * were built with.
     */
    public TennisAnimations(View parent) {
        scaleX = parent.getMeasuredWidth();
        scaleY = parent.getMeasuredHeight();
    }

    /**
     * Shows the point label on the scoring side, then the points of both players.
     */
    public void showScoreAnim(TextView pointLabel, TextView scoreL, View scoreViewL, TextView scoreR, View scoreViewR,
                              boolean isLeft) {
        currentAnimation = isLeft ? mPointLeft : mPointRight;
        // Built only on first use per side; the views passed then stay the animation targets, and
        // views passed on later calls are only retained for flushing.
        if (currentAnimation == null) {
            currentAnimation = new AnimatorSet();
            AnimatorSet label = fadeInOut(pointLabel, 1200);
            AnimatorSet scores = new AnimatorSet();
            scores.playTogether(
                    ObjectAnimator.ofFloat(scoreViewL, View.ALPHA, 0f, 1.0f).setDuration(500),
                    ObjectAnimator.ofFloat(scoreViewR, View.ALPHA, 0f, 1.0f).setDuration(500),
                    ObjectAnimator.ofFloat(scoreL, View.ALPHA, 0f, 1.0f).setDuration(500),
                    ObjectAnimator.ofFloat(scoreR, View.ALPHA, 0f, 1.0f).setDuration(500));
            currentAnimation.playSequentially(label, scores);
            currentAnimation.addListener(onAnimationCancelListener);
            if (isLeft) {
                mPointLeft = currentAnimation;
            } else {
                mPointRight = currentAnimation;
            }
        }
        // Retained just before start, so a cancel resets the views of this animation and not those
        // of an earlier one.
        retainViews(pointLabel, scoreL, scoreViewL, scoreR, scoreViewR);
        currentAnimation.start();
    }

    /**
     * The ball flies from the server's baseline out of the other side, and the ace label shows.
     */
    public void aceAnim(View ball, View aceLabel, boolean isLeft) {
        currentAnimation = isLeft ? mAceLeft : mAceRight;
        if (currentAnimation == null) {
            currentAnimation = new AnimatorSet();
            // The left serve starts at 10% of the width and ends at the right edge, while the
            // right serve starts at 90% and ends just past the left edge. For a width of 1000,
            // that is 100 to 1000, or 900 to minus the ball's width.
            ObjectAnimator ballX = ObjectAnimator.ofFloat(ball, View.X,
                    isLeft ? scaleX * 0.1f : scaleX * 0.9f, isLeft ? scaleX : -ball.getMeasuredWidth()).setDuration(700);
            ballX.setInterpolator(CustomInterpolators.TENNIS_ACE_OUT_INTERPOLATOR);
            ObjectAnimator ballAlpha = ObjectAnimator.ofFloat(ball, View.ALPHA, 0f, 1.0f).setDuration(100);
            AnimatorSet ballSet = new AnimatorSet();
            ballSet.playTogether(ballAlpha, ballX);
            currentAnimation.playSequentially(ballSet, fadeInOut(aceLabel, 1500));
            currentAnimation.addListener(onAnimationCancelListener);
            if (isLeft) {
                mAceLeft = currentAnimation;
            } else {
                mAceRight = currentAnimation;
            }
        }
        retainViews(ball, aceLabel);
        currentAnimation.start();
    }

    /**
     * The ball and its shadow go back and forth across the net, starting on the given side.
     */
    public void ballInPlayAnim(View ball, View shadow, boolean isLeft) {
        currentAnimation = isLeft ? mBallInPlayLeft : mBallInPlayRight;
        if (currentAnimation == null) {
            currentAnimation = new AnimatorSet();
            float from = isLeft ? scaleX * 0.15f : scaleX * 0.85f;
            float to = isLeft ? scaleX * 0.85f : scaleX * 0.15f;
            ObjectAnimator ballX = ObjectAnimator.ofFloat(ball, View.X, from, to).setDuration(1000);
            // Moves the ball from half to 30% of the height, so the custom interpolator shapes the
            // bounce; the shadow only moves horizontally.
            ObjectAnimator ballY = ObjectAnimator.ofFloat(ball, View.Y, scaleY * 0.5f, scaleY * 0.3f).setDuration(1000);
            ballY.setInterpolator(CustomInterpolators.TENNIS_BALL_IN_PLAY_INTERPOLATOR);
            ObjectAnimator shadowX = ObjectAnimator.ofFloat(shadow, View.X, from, to).setDuration(1000);
            shadowX.setInterpolator(CustomInterpolators.TENNIS_BALL_IN_PLAY_SHADOW_INTERPOLATOR);
            for (ObjectAnimator animator : new ObjectAnimator[]{ballX, ballY, shadowX}) {
                // A repeat count of 3 in REVERSE mode plays each leg four times. Each leg lasts
                // one second, so the rally takes four seconds and, with an even count, ends back
                // on the starting side.
                animator.setRepeatCount(3);
                animator.setRepeatMode(ObjectAnimator.REVERSE);
            }
            ObjectAnimator ballAlpha = ObjectAnimator.ofFloat(ball, View.ALPHA, 0f, 1.0f).setDuration(100);
            ObjectAnimator shadowAlpha = ObjectAnimator.ofFloat(shadow, View.ALPHA, 0f, 1.0f).setDuration(100);
            currentAnimation.playTogether(ballAlpha, shadowAlpha, ballX, ballY, shadowX);
            currentAnimation.addListener(onAnimationCancelListener);
            if (isLeft) {
                mBallInPlayLeft = currentAnimation;
            } else {
                mBallInPlayRight = currentAnimation;
            }
        }
        retainViews(ball, shadow);
        currentAnimation.start();
    }

    /**
     * A single fade of the label for one and a half seconds, cached per side like the others.
     */
    public void faultAnim(TextView label, boolean isLeft) {
        currentAnimation = isLeft ? mFaultLeft : mFaultRight;
        if (currentAnimation == null) {
            currentAnimation = fadeInOut(label, 1500);
            currentAnimation.addListener(onAnimationCancelListener);
            if (isLeft) {
                mFaultLeft = currentAnimation;
            } else {
                mFaultRight = currentAnimation;
            }
        }
        retainViews(label);
        currentAnimation.start();
    }

    /**
     * One set for both sides, since the message is centred.
     */
    public void centerAnim(View message) {
        currentAnimation = mCenter;
        if (currentAnimation == null) {
            currentAnimation = new AnimatorSet();
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(message, View.SCALE_X, 0.3f, 1.0f).setDuration(750);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(message, View.SCALE_Y, 0.3f, 1.0f).setDuration(750);
            scaleXAnim.setInterpolator(new BounceInterpolator());
            scaleYAnim.setInterpolator(new BounceInterpolator());
            // The alpha animator has only an end value, so it fades from the view's current alpha
            // to 1 in a quarter second while the bounce scale runs.
            currentAnimation.playTogether(ObjectAnimator.ofFloat(message, View.ALPHA, 1.0f).setDuration(250),
                    scaleXAnim, scaleYAnim);
            currentAnimation.addListener(onAnimationCancelListener);
            mCenter = currentAnimation;
        }
        retainViews(message);
        currentAnimation.start();
    }

    /**
     * Shows the view for the given time in a quarter-second fade in and out.
     */
    private AnimatorSet fadeInOut(View view, long duration) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1.0f).setDuration(duration);
        alpha.setInterpolator(CustomInterpolators.FADE_IN_OUT_250_MS_INTERPOLATOR);
        AnimatorSet set = new AnimatorSet();
        set.play(alpha);
        set.setInterpolator(new LinearInterpolator());
        return set;
    }

    /**
     * Cancelling fires the shared listener, which flushes the views; the flush after it still runs
     * when nothing was running, so the views are reset either way.
     */
    public void stopCurrentAnimation() {
        if (currentAnimation != null && currentAnimation.isRunning()) {
            currentAnimation.cancel();
        }
        flushActiveViews();
    }

    /**
     * The views of the animation started last, hidden again when it is stopped or cancelled.
     */
    private void retainViews(View... view) {
        activeViews = view;
    }

    /**
     * Restores scale as well as hiding, because the centre animation leaves its view scaled.
     */
    private static void flushActiveViews() {
        for (View view : activeViews) {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.setAlpha(0.0f);
        }
        activeViews = new View[0];
    }

    /**
     * Only drops the cached sets; a running animation goes on.
     */
    public void clearAnimSets() {
        mPointLeft = null;
        mPointRight = null;
        mAceLeft = null;
        mAceRight = null;
        mBallInPlayLeft = null;
        mBallInPlayRight = null;
        mFaultLeft = null;
        mFaultRight = null;
        mCenter = null;
    }

    /**
     * Requires that some animation has been started, since currentAnimation is dereferenced
     * without a check.
     */
    public void cancelCurrentAnimation() {
        currentAnimation.cancel();
        currentAnimation.end();
    }

    /**
     * True only until the first animation method is called, across all instances, because
     * currentAnimation is static and never cleared.
     */
    public boolean isCurrentAnimationNull() {
        return currentAnimation == null;
    }
}
