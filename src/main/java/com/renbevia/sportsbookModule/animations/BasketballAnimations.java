/*
 * Plays the event animations of a basketball match view: attack, foul, free throw, point and a
 * centered message. Each is built once per side as an AnimatorSet and kept in static fields for
 * reuse. Every play method stores its set in the static currentAnimation and registers the
 * animated views in a static list of weak references before starting it. Cancelling any set built
 * here fires a shared listener that resets every registered view to full scale and zero alpha and
 * empties that list. Parent width and height are static too, so all instances and cached sets
 * share the values from the latest constructor.
 */
package com.renbevia.sportsbookModule.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BasketballAnimations {

    /**
     * Parent's measured width and height. They are static, so each new instance overwrites them
     * for all others, and every position below is a fraction of them.
     */
    private static float scaleX;
    private static float scaleY;

    private float fromX;

    private float fromY;
    private float toX;
    private float toY;

    private View mParentView;
    /*
        Cached AnimatorSets
     */
    private static AnimatorSet mAttackLeft = null;
    private static AnimatorSet mAttackRight = null;

    private static AnimatorSet mFoulLeft = null;
    private static AnimatorSet mFoulRight = null;

    private static AnimatorSet mFreeThrowLeft = null;
    private static AnimatorSet mFreeThrowRight = null;

    private static AnimatorSet mPointLeft = null;
    private static AnimatorSet mPointRight = null;

    private static AnimatorSet mCenter = null;

    /**
     * The set most recently started by any instance; nothing here sets it back to null once a play
     * method has run.
     */
    private static AnimatorSet currentAnimation;
    private AnimatorSet centerAnimator;
    /**
     * Views touched by started animations, held weakly so a discarded view can still be collected;
     * flushActiveViews resets and empties it.
     */
    private static ArrayList<WeakReference<View>> viewsHolder = new ArrayList<>();

    /**
     * Added to every set built here, so a cancel hides all registered views instead of leaving
     * them mid-animation.
     */
    private static Animator.AnimatorListener onAnimationCancelListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            flushActiveViews();
        }
    };

    /*
      Attack message animation parameters
    */

    private float messageToX;

    private float messageFromX;
    private float gradientFromX;
    private float gradientToX;

    public BasketballAnimations(View parent) {

        this.mParentView = parent;

        // If the parent has not been measured yet, both values are 0 and every position derived
        // from them collapses to 0.
        scaleX = mParentView.getMeasuredWidth();
        scaleY = mParentView.getMeasuredHeight();
    }


    public void attackAnim(View message,View gradient, boolean isLeft) {

        currentAnimation = new AnimatorSet();

        /*
            Lazy init, cache AnimationSets
         */
        if (isLeft && mAttackLeft != null) {
            currentAnimation = mAttackLeft;
        } else if (!isLeft && mAttackRight != null) {
            currentAnimation = mAttackRight;
        } else {


            // Only reached on the first call per side. Later calls start the cached set, which
            // still targets the views and positions captured here, so the views passed then are
            // only registered for reset.
            ObjectAnimator messageAlphaAnimator = ObjectAnimator.ofFloat(
                    message, View.ALPHA, 0f, 1.0f
            ).setDuration(800);

            messageAlphaAnimator.setInterpolator(new LinearInterpolator());

            ObjectAnimator gradientPrepareAnimator = ObjectAnimator.ofFloat(
                    gradient, View.ALPHA, 0.0f , 1.0f
            ).setDuration(250);

            gradientPrepareAnimator.setInterpolator(new LinearInterpolator());


            ObjectAnimator onBlinkAnimator = ObjectAnimator.ofFloat(
                    gradient, View.ALPHA, 1.0f, 0.5f
            ).setDuration(500);
            // Blinks between alpha 1 and 0.5 forever, so the set never finishes by itself and has
            // to be cancelled.
            onBlinkAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            onBlinkAnimator.setRepeatMode(ObjectAnimator.REVERSE);

            if(isLeft) {
                messageToX = 0;
                messageFromX = scaleX * (-0.5f);

                // With a 1000 px parent and a 300 px gradient, left gives gradientToX 650 - 300 =
                // 350 and gradientFromX 350 - 100 = 250, and right gives 350 and 350 + 100 = 450,
                // so the gradient slides a third of its width inwards. The /3 is integer division,
                // so a 301 px gradient also moves 100. The message starts half a parent width
                // off-screen (-500 or 500) and ends at 0.
                gradientToX = scaleX * (0.65f) - gradient.getMeasuredWidth();
                gradientFromX = gradientToX - gradient.getMeasuredWidth()/3;
            } else {

                messageToX = 0;
                messageFromX = scaleX * (0.5f);

                gradientToX = scaleX * (0.35f);
                gradientFromX = gradientToX + gradient.getMeasuredWidth()/3;

            }
            ObjectAnimator gradientAnimator = ObjectAnimator.ofFloat(
                    gradient, "X", gradientFromX, gradientToX
            );

            ObjectAnimator messageAnimator = ObjectAnimator.ofFloat(
                    message, "X", messageFromX, messageToX
            );

            gradientAnimator.setDuration(600);
            gradientAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            messageAnimator.setDuration(600);
            messageAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            currentAnimation.playTogether(
                    gradientAnimator, messageAnimator, messageAlphaAnimator, gradientPrepareAnimator
            );

            // The blink starts only when the 600 ms slide ends; the other three animators start at
            // time zero.
            currentAnimation.play(gradientAnimator).before(onBlinkAnimator);

            currentAnimation.addListener(onAnimationCancelListener);

            if(isLeft) {
                mAttackLeft = currentAnimation;
            } else {
                mAttackRight = currentAnimation;
            }

        }

        retainViews(message, gradient);
        currentAnimation.start();

    }

    public void centerAnim(View message) {

        currentAnimation = new AnimatorSet();

        if(mCenter != null) {
            currentAnimation = mCenter;
        }else {

            // A single value animates from the view's current alpha to 1.
            ObjectAnimator messageAlpha = ObjectAnimator.ofFloat(
                    message, View.ALPHA, 1.0f
            ).setDuration(250);

            ObjectAnimator messageScaleX = ObjectAnimator.ofFloat(
                    message, View.SCALE_X, 0.3f, 1.0f
            ).setDuration(750);

            ObjectAnimator messageScaleY = ObjectAnimator.ofFloat(
                    message, View.SCALE_Y, 0.3f, 1.0f
            ).setDuration(750);

            // Both axes use the same interpolator, so the message grows from 30% with a bounce and
            // without distortion.
            messageScaleX.setInterpolator(new BounceInterpolator());
            messageScaleY.setInterpolator(new BounceInterpolator());

            currentAnimation.playTogether(
                    messageAlpha, messageScaleX, messageScaleY
            );

            currentAnimation.addListener(onAnimationCancelListener);

            mCenter = currentAnimation;

        }

        retainViews(message);
        currentAnimation.start();
    }


    public void foulAnim(View gradient, View message, boolean isLeft) {

        currentAnimation = new AnimatorSet();

        if(isLeft && mFoulLeft != null) {
            currentAnimation = mFoulLeft;
        } else if(!isLeft && mFoulRight != null) {
            currentAnimation = mFoulRight;
        } else {

            ObjectAnimator containerAlphaIn = ObjectAnimator.ofFloat(
                    message, View.ALPHA, 0.0f, 1.0f
            ).setDuration(250);
            containerAlphaIn.setInterpolator(new LinearInterpolator());

            ObjectAnimator onBlinkAnimator = ObjectAnimator.ofFloat(
                    gradient, View.ALPHA, 1.0f, 0.5f
            ).setDuration(500);
            onBlinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
            onBlinkAnimator.setRepeatCount(ValueAnimator.INFINITE);

            // Drops the message from Y 0 to the Y it had when the set was built, bouncing over 1.5
            // s; a cached set keeps reusing that Y.
            ObjectAnimator messageAnimY = ObjectAnimator.ofFloat(
                    message,
                    "Y", 0, message.getY()
            );
            messageAnimY.setDuration(1500);
            messageAnimY.setInterpolator(new BounceInterpolator());


            currentAnimation.playTogether(
                    messageAnimY, containerAlphaIn, onBlinkAnimator
            );

            currentAnimation.addListener(onAnimationCancelListener);

            if(isLeft) {
                mFoulLeft = currentAnimation;
            } else {
                mFoulRight = currentAnimation;
            }
        }

        retainViews(message, gradient);
        currentAnimation.start();
    }

    public void freeThrowAnim(View ball, View dashline, View message, View backboard, boolean isLeft) {
        currentAnimation = new AnimatorSet();

        // Placement runs on every call, before the cache check, so it applies to the views passed
        // now even when a cached set is started. The ball sits 60% of its height above the dash
        // line and is centered horizontally: a 1000 px parent and a 100 px ball give X 450.
        ball.setY(dashline.getY() - 0.6f * ball.getHeight());
        ball.setX((scaleX - ball.getWidth())/2);
        ball.setAlpha(1);

        dashline.setAlpha(1);
        // The pivot is the left edge for the left side and the right edge otherwise, so SCALE_X 0
        // to 1 grows the line out from that edge.
        dashline.setPivotX(isLeft ? 0 : dashline.getWidth());

        if(isLeft && mFreeThrowLeft != null) {
            currentAnimation = mFreeThrowLeft;
        } else if(!isLeft && mFreeThrowRight != null) {
            currentAnimation = mFreeThrowRight;
        } else {

            ObjectAnimator backboardAlpha = ObjectAnimator.ofFloat(
                    backboard, View.ALPHA, 1.0f
            ).setDuration(125);

            // Left spins clockwise and right counterclockwise, one turn per 750 ms, without end.
            ObjectAnimator ballRotation = ObjectAnimator.ofFloat(
                    ball, View.ROTATION, 0,  isLeft ? 360 : -360
            ).setDuration(750);

            ballRotation.setInterpolator(new LinearInterpolator());
            ballRotation.setRepeatCount(ObjectAnimator.INFINITE);

            ObjectAnimator scaleDashlineX = ObjectAnimator.ofFloat(
                    dashline, View.SCALE_X, 0,  1.0f
            ).setDuration(2000);
            scaleDashlineX.setInterpolator(CustomInterpolators.DASHLINE_SCALE_INTERPOLATOR);
            scaleDashlineX.setRepeatCount(ObjectAnimator.INFINITE);

            currentAnimation.playTogether(
                    backboardAlpha, ballRotation, scaleDashlineX, centerAnimHelper(message)
            );

            currentAnimation.addListener(onAnimationCancelListener);

            if(isLeft) {
                mFreeThrowLeft = currentAnimation;
            } else {
                mFreeThrowRight = currentAnimation;
            }
        }

        retainViews(ball, dashline, message, backboard);
        currentAnimation.start();
    }

    public void pointAnim(final View ball,  View container, View message, boolean isLeft) {

        currentAnimation = new AnimatorSet();

        // The ball path is given as fractions of the parent: at 1000 x 600 the left ball goes X
        // 600 to 820, the right 400 to 130, and both Y 210 to 300. These fields are computed on
        // every call but only read when a set is built.
        fromX = ( isLeft ? 0.6f : 0.4f) * scaleX;
        toX = ( isLeft ? 0.82f: 0.13f) * scaleX;

        fromY = 0.35f * scaleY;
        toY = 0.5f * scaleY;

        ball.setAlpha(1.0f);
        container.setAlpha(1.0f);

        if(isLeft && mPointLeft != null) {
            currentAnimation = mPointLeft;
        } else if(!isLeft && mPointRight != null) {
            currentAnimation = mPointRight;
        } else {

            ObjectAnimator ballAlphaAnim = ObjectAnimator.ofFloat(
                    ball, View.ALPHA, 0.0f, 1.0f
            ).setDuration(1000);

            ballAlphaAnim.setInterpolator(CustomInterpolators.FADE_IN_OUT_100_MS_INTERPOLATOR);

            ObjectAnimator ballRotationAnim = ObjectAnimator.ofFloat(
                    ball, View.ROTATION, 0, isLeft ? 540 : -540
            ).setDuration(1000);

            ballRotationAnim.setInterpolator(new AccelerateDecelerateInterpolator());


            ObjectAnimator ballAnimX = ObjectAnimator.ofFloat(
                    ball,  "X", fromX, toX
            ).setDuration(1000);

            ObjectAnimator ballAnimY = ObjectAnimator.ofFloat(
                    ball, "Y", fromY, toY
            ).setDuration(1000);

            ballAnimX.setInterpolator(new AccelerateDecelerateInterpolator());
            ballAnimY.setInterpolator(CustomInterpolators.BASKETBALL_POINT_INTERPOLATOR);


            // The message drops in 400 ms after the 1 s horizontal flight ends, since its start
            // delay counts from the end of ballAnimX.
            AnimatorSet messageAnim = centerAnimHelper(message);
            messageAnim.setStartDelay(400);

            currentAnimation.playTogether(
                    ballAlphaAnim, ballRotationAnim, ballAnimX, ballAnimY
            );

            currentAnimation.play(messageAnim).after(ballAnimX);
            currentAnimation.addListener(onAnimationCancelListener);

            if(isLeft) {
                mPointLeft = currentAnimation;
            } else {
                mPointRight = currentAnimation;
            }

        }

        retainViews(ball, container, message);
        currentAnimation.start();
    }

    /**
     * Returns a new set on each call and keeps only the latest in centerAnimator; callers embed it
     * in their own cached set. Y runs from 0 to the view's Y at build time, and alpha from its
     * current value to 1.
     */
    private AnimatorSet centerAnimHelper(View view) {

        centerAnimator = new AnimatorSet();


        ObjectAnimator messageAlpha = ObjectAnimator.ofFloat(
                view, View.ALPHA, 1.0f
        ).setDuration(250);


        ObjectAnimator messageAnim = ObjectAnimator.ofFloat(
                view, "Y", 0, view.getY()
        );

        messageAnim.setDuration(750);
        messageAnim.setInterpolator(CustomInterpolators.CENTER_ANIM_INTERPOLATOR);

        centerAnimator.playTogether(
                messageAlpha, messageAnim
        );

        return centerAnimator;
    }

    public void stopCurrentAnimation() {

        if (currentAnimation != null && currentAnimation.isRunning()) {
            currentAnimation.cancel();
            // Listeners are removed after cancel, so the cancel listener still runs once here. The
            // set may be a cached one, so the cancel listener is put back for its next start.
            currentAnimation.removeAllListeners();
            currentAnimation.addListener(onAnimationCancelListener);
        }

        // Flushes even when nothing is running, so views left visible by a finished set are still
        // hidden.
        flushActiveViews();
    }

    /**
     * Appends without checking for duplicates, so each start adds entries until the next flush.
     */
    private void retainViews(View... view) {
        for(int i = 0; i < view.length; i++) {
            viewsHolder.add(new WeakReference<>(view[i]));
        }
    }

    /**
     * Scale 1 and alpha 0 leave each view hidden and ready for the next start; references whose
     * view is gone are skipped.
     */
    private static void flushActiveViews() {
        for(int i = 0; i < viewsHolder.size(); i++) {
            if(viewsHolder.get(i).get() != null) {
                View view = viewsHolder.get(i).get();
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                view.setAlpha(0.0f);
            }
        }
        viewsHolder.clear();
    }

    /**
     * Drops every cached set, so the next call rebuilds from the views, sizes and Y positions
     * current at that time. currentAnimation is left untouched.
     */
    public void clearAnimSets() {

        mAttackLeft = null;
        mAttackRight = null;

        mFoulLeft = null;
        mFoulRight = null;

        mFreeThrowLeft = null;
        mFreeThrowRight = null;

        mPointLeft = null;
        mPointRight = null;

        mCenter = null;
    }

    /**
     * Needs an animation to have been started, because currentAnimation is used without a null
     * check; isCurrentAnimationNull lets callers test that first. The cancel fires the reset
     * listener before end runs.
     */
    public void cancelCurrentAnimation() {
        currentAnimation.cancel();
        currentAnimation.end();
    }

    /**
     * True only until some play method has been called on any instance.
     */
    public boolean isCurrentAnimationNull() {
        return currentAnimation == null;
    }
}
