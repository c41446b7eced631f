/*
 * Plays the animations for soccer match events, one method per event, by moving, fading, scaling
 * or rotating the views passed in. Coordinates are fractions of the parent view's measured size,
 * which the constructor reads once. The first time an event and side is asked for, its AnimatorSet
 * is built and kept in a static field, so later calls from any instance restart that same set
 * until clearAnimSets drops them all. Each started set becomes the static currentAnimation and its
 * views are kept as weak references; a cancel, through the shared listener or
 * stopCurrentAnimation, resets those views to scale 1 and alpha 0 and empties the list. Every set
 * except the one from centerAnim holds an infinitely repeating animator, so it runs until
 * cancelled.
 */
package com.renbevia.sportsbookModule.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.entities.event_types.SoccerEventTypes;
import com.renbevia.sportsbookModule.managers.SoccerManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import static com.renbevia.sportsbookModule.animations.CustomInterpolators.*;

/**
 * Instances differ only in parent size and scratch coordinates; the cached sets, currentAnimation,
 * the retained view list and the cancel listener are static and so are shared by every instance.
 */
public class SoccerAnimations {

    /**
     * Cached sets, one per event and side, except mCenter, which serves both sides; null means not
     * built yet, and each event method fills its own slot on the first build.
     */
    private static AnimatorSet mCenter = null, mAttackLeft = null, mAttackRight = null, mDangerousAttackLeft = null, mDangerousAttackRight = null, mBallSafeLeft = null, mBallSafeRight = null, mThrowInLeft = null, mThrowInRight = null;
    private static AnimatorSet mGoalLeft = null, mGoalRight = null, mCornerLeft = null, mCornerRight = null, mFreeKickLeft = null, mFreeKickRight = null, mGoalKickLeft = null, mGoalKickRight = null, mPenaltyLeft = null, mPenaltyRight = null, mOffsideLeft = null, mOffsideRight = null, mCardLeft = null, mCardRight = null, mSubstitutionLeft = null, mSubstitutionRight = null;

    /** Common animation set for all described events */
    public static AnimatorSet currentAnimation;
    /**
     * Parent whose measured width and height set the coordinate scale for every event.
     */
    private View mParentView;
    /**
     * Start and end X of the message and gradient slide, written by attackAnim just before it
     * builds its animators.
     */
    private float messageFromX, gradientFromX, messageToX, gradientToX;
    /**
     * Measured parent width and height in pixels, captured once; if the parent had not been
     * measured yet both are 0, and every derived coordinate becomes 0 or a negative offset by a
     * view size.
     */
    private final float scaleX, scaleY;

    /** Values to animate through animation sets */
    private AnimatorSet centerAnimator, shadowAnimator;
    /**
     * Scratch ball path written by the throw-in, goal, corner and offside methods; shadowHelper
     * and shadowHelperWithScaling read these fields, so the shadow follows the same path with a
     * small offset. They keep whatever the last call wrote.
     */
    private float fromX, fromY, toX, toY;
    private SoccerManager mManager;

    /**
     * The sizes are read here and never refreshed, so this must run after the parent has been laid
     * out; cached sets also keep the coordinates from the size seen when they were built.
     */
    public SoccerAnimations(View parentView) {
        mParentView = parentView;
        scaleX = mParentView.getMeasuredWidth();
        scaleY = mParentView.getMeasuredHeight();
    }

    /**
     * Show game center message
     *
     * @param centerText message
     */
    public void centerAnim(View centerText) {
        // A fresh set is made first and replaced by the cached one when there is one; only a newly
        // built set is configured and stored.
        currentAnimation = new AnimatorSet();
        // A cached set keeps the target views and coordinates from its first build; on later calls
        // the arguments only reach retainViews.
        if (mCenter != null) {
            currentAnimation = mCenter;
        } else {
            // A single-value fade animates from whatever alpha the text has at start up to 1.
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(centerText, View.ALPHA, 1).setDuration(250);
            // Drops the text from the top (Y 0) to SoccerManager.correctCenter over 750 ms, with
            // no repeat.
            ObjectAnimator animationY = ObjectAnimator.ofFloat(centerText, "Y", 0, SoccerManager.correctCenter);
            animationY.setDuration(750);
            animationY.setInterpolator(CENTER_ANIM_INTERPOLATOR);
            currentAnimation.playTogether(fadeIn, animationY);
            currentAnimation.addListener(onAnimationCancelListener);
            mCenter = currentAnimation;
        }
        // Registered on every call, cached or not, so that a later cancel hides this text again.
        retainViews(centerText);
        currentAnimation.start();
    }

    /**
     * Attack or Dangerous Attack animation
     *
     * @param centerText message
     * @param gradientView gradient
     * @param isLeftTeam if it`s left  team
     * @param isDangerousAttack if it`s dangerous
     */
    public void attackAnim(View centerText, View gradientView, boolean isLeftTeam, boolean isDangerousAttack) {
        // Cleared so that the null test below shows whether a cached set was found for this kind
        // and side.
        currentAnimation = null;
        if (isDangerousAttack) {
            // Picks the cached set that matches side and attack kind; at most one of the two
            // conditions can be true.
            if ( (isLeftTeam && mDangerousAttackLeft != null) ) {
                currentAnimation = mDangerousAttackLeft;
            } if ( (!isLeftTeam && mDangerousAttackRight != null) ) {
                currentAnimation = mDangerousAttackRight;
            }
        } else {
            if ( (isLeftTeam && mAttackLeft != null) ) {
                currentAnimation = mAttackLeft;
            } if ( (!isLeftTeam && mAttackRight != null) ) {
                currentAnimation = mAttackRight;
            }
        }

        if (currentAnimation == null) {
            int[] arr = new int[2];
            if (mParentView != null) {
                mParentView.getLocationOnScreen(arr);
            }
            // Placed on the centre line only when the set is built; on reuse the text keeps its
            // current Y.
            centerText.setY(SoccerManager.correctCenter);
            currentAnimation = new AnimatorSet();
            // The message fades in over 800 ms while the gradient fades in over 250 ms.
            ObjectAnimator fadeInMessageAnimator = ObjectAnimator.ofFloat(centerText, View.ALPHA, 0f, 1).setDuration(800);
            fadeInMessageAnimator.setInterpolator(new LinearInterpolator());
            ObjectAnimator fadeInGradientAnimator = ObjectAnimator.ofFloat(gradientView, View.ALPHA, 0, 1).setDuration(250);
            fadeInGradientAnimator.setInterpolator(new LinearInterpolator());
            // The gradient pulses between full and half alpha every 500 ms, reversing each time,
            // without end.
            ObjectAnimator blinkAnimator = ObjectAnimator.ofFloat(gradientView, View.ALPHA, 1, 0.5f).setDuration(500);
            blinkAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            blinkAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            // Worked numbers for scaleX 1000 and a gradient 200 wide: dangerous left slides the
            // gradient from 500 to 600, dangerous right from 300 to 200, plain left from 384 to
            // 450 and plain right from 416 to 350. The halves and thirds use integer division. The
            // message always slides to 0 from half a parent width off the team's side.
            if (isDangerousAttack) {
                if (isLeftTeam) {
                    messageFromX = -0.5f * scaleX;
                    messageToX = 0;
                    gradientToX = 0.8f * scaleX - gradientView.getMeasuredWidth();
                    gradientFromX = gradientToX - gradientView.getMeasuredWidth() / 2;
                } else {
                    messageFromX = 0.5f * scaleX;
                    messageToX = 0;
                    gradientToX = 0.2f * scaleX;
                    gradientFromX = gradientToX + gradientView.getMeasuredWidth() / 2;
                }
            } else {
                if (isLeftTeam) {
                    messageFromX = -0.5f * scaleX;
                    messageToX = 0;
                    gradientToX = 0.65f * scaleX - gradientView.getMeasuredWidth();
                    gradientFromX = gradientToX - gradientView.getMeasuredWidth() / 3;
                } else {
                    messageFromX = 0.5f * scaleX;
                    messageToX = 0;
                    gradientToX = 0.35f * scaleX;
                    gradientFromX = gradientToX + gradientView.getMeasuredWidth() / 3;
                }
            }
            ObjectAnimator gradientAnimator = ObjectAnimator.ofFloat(gradientView, "X", gradientFromX, gradientToX);
            ObjectAnimator messageAnimator = ObjectAnimator.ofFloat(centerText, "X", messageFromX, messageToX);
            gradientAnimator.setDuration(600);
            gradientAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            messageAnimator.setDuration(600);
            messageAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            currentAnimation.playTogether(gradientAnimator, messageAnimator, fadeInMessageAnimator, fadeInGradientAnimator);
            // The blink starts only after the 600 ms gradient slide ends, so the pulse begins once
            // the gradient is in place.
            currentAnimation.play(gradientAnimator).before(blinkAnimator);
            currentAnimation.addListener(onAnimationCancelListener);
            // Stores the built set in the slot chosen by the same two flags used for lookup.
            if (isDangerousAttack) {
                if (isLeftTeam) {
                    mDangerousAttackLeft = currentAnimation;
                } else {
                    mDangerousAttackRight = currentAnimation;
                }
            } else {
                if (isLeftTeam) {
                    mAttackLeft = currentAnimation;
                } else {
                    mAttackRight = currentAnimation;
                }
            }
        }
        // Both views are recorded on every call so that a cancel hides them.
        retainViews(centerText, gradientView);
        currentAnimation.start();
    }

    /**
     * Ball Safe animation
     *
     * @param ballSafeText message
     * @param gradientView gradient
     * @param isLeftTeam if it`s left  team
     */
    public void ballSafeAnim(TextView ballSafeText, View gradientView, boolean isLeftTeam) {
        // A cached set for the side wins; otherwise a new set is built, configured and cached.
        currentAnimation = new AnimatorSet();
        if ( (isLeftTeam && mBallSafeLeft != null) ) {
            currentAnimation = mBallSafeLeft;
        } else if ( (!isLeftTeam && mBallSafeRight != null) ) {
            currentAnimation = mBallSafeRight;
        } else {
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(ballSafeText, View.ALPHA, 0f, 1).setDuration(250);
            fadeIn.setInterpolator(new LinearInterpolator());
            // The gradient blink repeats forever, so this set keeps running until it is cancelled.
            ObjectAnimator blink = ObjectAnimator.ofFloat(gradientView, View.ALPHA, 1, 0.5f).setDuration(500);
            blink.setRepeatMode(ObjectAnimator.REVERSE);
            blink.setRepeatCount(ObjectAnimator.INFINITE);
            // The text falls from Y 0 to the centre line and bounces over 1500 ms.
            ObjectAnimator ballSafeAnimY = ObjectAnimator.ofFloat(ballSafeText, "Y", 0f, SoccerManager.correctCenter);
            ballSafeAnimY.setDuration(1500);
            ballSafeAnimY.setInterpolator(new BounceInterpolator());
            currentAnimation.playTogether(ballSafeAnimY, fadeIn, blink);
            currentAnimation.addListener(onAnimationCancelListener);
            if (isLeftTeam) {
                mBallSafeLeft = currentAnimation;
            } else {
                mBallSafeRight = currentAnimation;
            }
        }
        retainViews(ballSafeText, gradientView);
        currentAnimation.start();
    }

    /**
     * Throw in animation
     *
     * @param ball object
     * @param shadow object
     * @param centerText message
     * @param isLeftTeam if it`s left  team
     */
    public void throwInAnim(View ball, View shadow, TextView centerText, boolean isLeftTeam) {
        currentAnimation = new AnimatorSet();
        // Alpha is forced to 1 on every call, before the cache lookup, so a reused set also starts
        // from a visible ball.
        ball.setAlpha(1);
        if ((isLeftTeam && mThrowInLeft != null)) {
            currentAnimation = mThrowInLeft;
        } else if ((!isLeftTeam && mThrowInRight != null)) {
            currentAnimation = mThrowInRight;
        } else {
            // Worked path for a 1000 x 600 parent: the ball rises from Y 600 to 270 and moves from
            // X 400 to 600 for the left team, or from 550 to 350 for the right. These fields must
            // be set before shadowHelper is called below.
            fromY = scaleY * 1f;
            toY = scaleY * 0.45f;
            fromX = isLeftTeam ? scaleX * 0.4f : scaleX * 0.55f;
            toX = isLeftTeam ? scaleX * 0.6f : scaleX * 0.35f;
            // Every ball animator lasts 1500 ms and repeats forever, so each loop replays the
            // throw from the bottom edge.
            ObjectAnimator fade = ObjectAnimator.ofFloat(ball, View.ALPHA, 0f, 1).setDuration(1500);
            // Two full turns per throw, clockwise for the left team and counter-clockwise for the
            // right.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(ball, View.ROTATION, 0, isLeftTeam ? 720 : -720)
                    .setDuration(1500);
            ObjectAnimator translateX = ObjectAnimator.ofFloat(ball, "X", fromX, toX).setDuration(1500);
            ObjectAnimator translateY = ObjectAnimator.ofFloat(ball, "Y", fromY, toY).setDuration(1500);
            ObjectAnimator _scaleX = ObjectAnimator.ofFloat(ball, View.SCALE_X, 0f, 1).setDuration(1500);
            ObjectAnimator _scaleY = ObjectAnimator.ofFloat(ball, View.SCALE_Y, 0f, 1).setDuration(1500);
            fade.setInterpolator(FADE_IN_OUT_100_MS_INTERPOLATOR);
            rotate.setInterpolator(SOCCER_THROW_IN_BALL_ROTATE_INTERPOLATOR);
            translateY.setInterpolator(SOCCER_THROW_IN_BALL_TOUCH_ON_GROUND_INTERPOLATOR);
            translateX.setInterpolator(new AccelerateDecelerateInterpolator());
            _scaleX.setInterpolator(SOCCER_THROW_IN_SCALE_INTERPOLATOR);
            _scaleY.setInterpolator(SOCCER_THROW_IN_SCALE_INTERPOLATOR);
            fade.setRepeatCount(ObjectAnimator.INFINITE);
            rotate.setRepeatCount(ObjectAnimator.INFINITE);
            translateX.setRepeatCount(ObjectAnimator.INFINITE);
            translateY.setRepeatCount(ObjectAnimator.INFINITE);
            _scaleX.setRepeatCount(ObjectAnimator.INFINITE);
            _scaleY.setRepeatCount(ObjectAnimator.INFINITE);
            // For the same parent the shadow runs in X from 430 to 600 for the left team or from
            // 520 to 350 for the right, and in Y from 780 to 282, so it starts below the view and
            // ends just under the ball's end point.
            currentAnimation.playTogether(_scaleY, _scaleX, translateX, translateY, fade, rotate, centerAnimHelper(centerText),
                    shadowHelper(shadow, 1500, isLeftTeam, new AccelerateDecelerateInterpolator(),
                            SOCCER_THROW_IN_BALL_TOUCH_ON_GROUND_INTERPOLATOR));
            currentAnimation.addListener(onAnimationCancelListener);
            if (isLeftTeam) {
                mThrowInLeft = currentAnimation;
            } else {
                mThrowInRight = currentAnimation;
            }
        }
        retainViews(ball, centerText, shadow);
        currentAnimation.start();
    }

    /**
     * Goal animation
     *
     * @param ball object
     * @param shadow object
     * @param goalText message
     * @param goalScoredTeamName scored team name
     * @param isLeftTeam if it`s left  team
     */
    public void goalAnim(View ball, View shadow, View goalText, View goalScoredTeamName, boolean isLeftTeam) {
        // Unlike most methods, this one applies the start position and goal text Y on every call,
        // before the cache check, so a reused set still starts from a placed ball.
        currentAnimation = new AnimatorSet();

        // Vertical centre less one ball height: for height 600 and a 40 px ball, (600 - 80) / 2 =
        // 260, and the ball ends on the same Y.
        fromY = (scaleY - ball.getMeasuredHeight() - ball.getMeasuredHeight()) / 2;
        toY = fromY;

        fromX = isLeftTeam ? 0.6f * scaleX : 0.4f * scaleX;
        // The left team's ball travels toward the right edge: for width 1000 and a 40 px ball, X
        // goes from 600 to 950; the right team's goes from 400 to 30.
        toX = isLeftTeam ? 0.99f * scaleX - ball.getMeasuredWidth() : 0.03f * scaleX;
        ball.setX(fromX);
        ball.setY(fromY);

        goalText.setY(0.18f * scaleY);
        // A reused set still targets the views and path from its first build; only the placement
        // above uses this call's views.
        if ((isLeftTeam && mGoalLeft != null)) {
            currentAnimation = mGoalLeft;
        } else if ((!isLeftTeam && mGoalRight != null)) {
            currentAnimation = mGoalRight;
        } else {
            ObjectAnimator ballScaleX = ObjectAnimator.ofFloat(ball, View.SCALE_X, 0.5f, 1f).setDuration(1000);
            ObjectAnimator ballScaleY = ObjectAnimator.ofFloat(ball, View.SCALE_Y, 0.5f, 1f).setDuration(1000);
            ballScaleX.setInterpolator(SOCCER_GOAL_ZOOM_INTERPOLATOR);
            ballScaleY.setInterpolator(SOCCER_GOAL_ZOOM_INTERPOLATOR);
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(ball, View.ALPHA, 0f, 1).setDuration(200);
            ObjectAnimator translateX = ObjectAnimator.ofFloat(ball, "X", fromX, toX).setDuration(1000);
            // Y rises by a tenth of the height in the first 500 ms and falls back in the next 500
            // ms, an arc of 60 px for height 600.
            ObjectAnimator translateY1 = ObjectAnimator.ofFloat(ball, "Y", fromY, fromY - 0.1f * scaleY)
                    .setDuration(500);
            ObjectAnimator translateY2 = ObjectAnimator.ofFloat(ball, "Y", fromY - 0.1f * scaleY, toY)
                    .setDuration(500);
            translateY1.setInterpolator(SOCCER_GOAL_BALL_MOVEMENT_ANIM);
            translateY2.setInterpolator(SOCCER_GOAL_BALL_MOVEMENT_ANIM);
            ObjectAnimator rotate = ObjectAnimator.ofFloat(ball, View.ROTATION, 0, isLeftTeam ? 360 : -360)
                    .setDuration(1000);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setRepeatCount(ObjectAnimator.INFINITE);
            // A single-value X animates from wherever the ball is when it starts to the horizontal
            // centre (480 for width 1000 and a 40 px ball), after a 500 ms delay.
            ObjectAnimator translateBackX = ObjectAnimator
                    .ofFloat(ball, "X", (scaleX - ball.getMeasuredWidth()) / 2).setDuration(500);
            translateBackX.setStartDelay(500);
            translateBackX.setInterpolator(new DecelerateInterpolator());
            // Single-value scales grow the ball from its current scale to 1.5.
            ObjectAnimator scaleXBack = ObjectAnimator.ofFloat(ball, View.SCALE_X, 1.5f).setDuration(500);
            ObjectAnimator scaleYBack = ObjectAnimator.ofFloat(ball, View.SCALE_Y, 1.5f).setDuration(500);
            // The team name rises from 80 % to 60 % of the height with overshoot, 480 to 360 for
            // height 600.
            ObjectAnimator teamNameAnim = ObjectAnimator.ofFloat(goalScoredTeamName, "Y", (scaleY) * 0.8f,
                    (scaleY) * 0.6f).setDuration(500);
            teamNameAnim.setInterpolator(new OvershootInterpolator());

            ObjectAnimator scaleTeamNameAnimX = ObjectAnimator
                    .ofFloat(goalScoredTeamName, View.SCALE_X, 0.1f, 1.3f).setDuration(700);
            ObjectAnimator scaleTeamNameAnimY = ObjectAnimator
                    .ofFloat(goalScoredTeamName, View.SCALE_Y, 0.1f, 1.3f).setDuration(700);

            // Only the X scale gets the overshoot interpolator; the Y scale keeps the animator
            // default.
            scaleTeamNameAnimX.setInterpolator(new OvershootInterpolator());

            ObjectAnimator fadeInTeamNameAnim = ObjectAnimator
                    .ofFloat(goalScoredTeamName, View.ALPHA, 1f).setDuration(200);
            ObjectAnimator fadeInGoalAnim = ObjectAnimator.ofFloat(goalText, View.ALPHA, 1f).setDuration(100);
            ObjectAnimator scaleGoalAnimX = ObjectAnimator.ofFloat(goalText, View.SCALE_X, 0.1f, 1)
                    .setDuration(750);
            ObjectAnimator scaleGoalAnimY = ObjectAnimator.ofFloat(goalText, View.SCALE_Y, 0.1f, 1)
                    .setDuration(750);
            scaleGoalAnimX.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleGoalAnimY.setInterpolator(new AccelerateDecelerateInterpolator());
            // A repeat count of 2 plays the goal text zoom three times, 2250 ms in all.
            scaleGoalAnimX.setRepeatCount(2);
            scaleGoalAnimY.setRepeatCount(2);
            // Because fromY equals toY, the shadow only moves sideways while the ball arcs above
            // it.
            ObjectAnimator shadowTranslateX = ObjectAnimator.ofFloat(shadow, "X", fromX, toX).setDuration(1000);
            ObjectAnimator shadowTranslateY = ObjectAnimator.ofFloat(shadow, "Y", fromY, toY).setDuration(1000);
            shadowTranslateX.setInterpolator(SOCCER_GOAL_BALL_MOVEMENT_ANIM);
            shadowTranslateY.setInterpolator(SOCCER_GOAL_BALL_MOVEMENT_ANIM);
            ObjectAnimator shadowAlpha = ObjectAnimator.ofFloat(shadow, View.ALPHA, 0f, 1).setDuration(1000);
            shadowAlpha.setInterpolator(SOCCER_GOAL_INTERPOLATOR);

            // Timeline: scale, fade and spin start at 0; the X move, the first Y half and the
            // shadow start when the 200 ms fade ends; the second Y half runs from 700 to 1200 ms;
            // the return group starts at 1200 ms, with its X move delayed to 1700 ms; the messages
            // start when that move ends at 2200 ms. Only the spin repeats forever.
            currentAnimation.playTogether(ballScaleX, ballScaleY, fadeIn, rotate);
            // X-axis
            currentAnimation.play(fadeIn).before(translateX);
            // Y-axis
            currentAnimation.playTogether(translateX, translateY1, shadowTranslateX, shadowTranslateY, shadowAlpha);
            currentAnimation.play(translateY2).after(translateY1);
            // Back animation
            currentAnimation.play(translateBackX).after(translateY2);
            currentAnimation.playTogether(translateBackX, scaleXBack, scaleYBack);
            // Message Animation
            currentAnimation.play(teamNameAnim).after(translateBackX);
            currentAnimation.playTogether(teamNameAnim, scaleTeamNameAnimX, scaleTeamNameAnimY,
                    fadeInTeamNameAnim, fadeInGoalAnim, scaleGoalAnimX, scaleGoalAnimY);
            currentAnimation.addListener(onAnimationCancelListener);
            if (isLeftTeam) {
                mGoalLeft = currentAnimation;
            } else {
                mGoalRight = currentAnimation;
            }
        }
        retainViews(ball, goalText, goalScoredTeamName, shadow);
        currentAnimation.start();
    }

    /**
     * Corner animation
     *
     * @param ball object
     * @param shadow object
     * @param centerText message
     * @param isLeftTeam if it`s left  team
     */
    public void cornerAnim(View ball, View shadow, TextView centerText, boolean isLeftTeam) {
        currentAnimation = new AnimatorSet();
        if ((isLeftTeam && mCornerLeft != null)) {
            currentAnimation = mCornerLeft;
        } else if ((!isLeftTeam && mCornerRight != null)) {
            currentAnimation = mCornerRight;
        } else {
            // Every part shares a 1300 ms loop that repeats forever.
            ObjectAnimator fade = ObjectAnimator.ofFloat(ball, View.ALPHA, 0f, 1).setDuration(1300);
            fade.setInterpolator(FADE_IN_100_OUT_200_MS_INTERPOLATOR);
            fade.setRepeatCount(ObjectAnimator.INFINITE);
            ObjectAnimator rotate = ObjectAnimator.ofFloat(ball, View.ROTATION, 0, isLeftTeam ? 720 : -720)
                    .setDuration(1300);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setRepeatCount(ObjectAnimator.INFINITE);
            ObjectAnimator scale_X = ObjectAnimator.ofFloat(ball, View.SCALE_X, 0f, 1).setDuration(1300);
            ObjectAnimator scale_Y = ObjectAnimator.ofFloat(ball, View.SCALE_Y, 0f, 1).setDuration(1300);
            scale_X.setInterpolator(SOCCER_CORNER_SCALE_INTERPOLATOR);
            scale_Y.setInterpolator(SOCCER_CORNER_SCALE_INTERPOLATOR);
            scale_X.setRepeatCount(ObjectAnimator.INFINITE);
            scale_Y.setRepeatCount(ObjectAnimator.INFINITE);
            // For a 1000 x 600 parent and a 40 px ball, Y goes from 560 to 210; the left team's
            // ball starts at X 960 and ends at 850, the right team's goes from 0 to 100.
            fromY = scaleY - ball.getMeasuredHeight();
            toY = scaleY * 0.35f;
            fromX = isLeftTeam ? scaleX - ball.getMeasuredWidth() : 0;
            toX = isLeftTeam ? 0.85f * scaleX : 0.1f * scaleX;
            ObjectAnimator ballCurveX = ObjectAnimator.ofFloat(ball, "X", fromX, toX).setDuration(1300);
            ObjectAnimator ballCurveY = ObjectAnimator.ofFloat(ball, "Y", fromY, toY).setDuration(1300);
            ballCurveX.setInterpolator(SOCCER_CORNER_INTERPOLATOR);
            ballCurveY.setInterpolator(new LinearInterpolator());
            ballCurveX.setRepeatCount(ObjectAnimator.INFINITE);
            ballCurveY.setRepeatCount(ObjectAnimator.INFINITE);
            // The shadow helper reads the path just set: for the left team its X runs from 990 to
            // 850, for the right from -30 to 100, and its Y runs from 740 to 222, with its own
            // scale loop.
            currentAnimation.playTogether(ballCurveX, ballCurveY, rotate, fade, scale_X, scale_Y,
                    centerAnimHelper(centerText),
                    shadowHelperWithScaling(shadow, 1300, isLeftTeam, SOCCER_CORNER_INTERPOLATOR,
                            new LinearInterpolator(), SOCCER_CORNER_SCALE_INTERPOLATOR));
            currentAnimation.addListener(onAnimationCancelListener);
            if (isLeftTeam) {
                mCornerLeft = currentAnimation;
            } else {
                mCornerRight = currentAnimation;
            }
        }
        retainViews(ball, centerText, shadow);
        currentAnimation.start();
    }

    /**
     * Kick animation for all kick events
     *
     * @param ball object
     * @param circle object
     * @param centerText message
     * @param dashline object
     * @param isLeftTeam if it`s left  team
     * @param type kick type
     */
    public void kickAnim(View ball, View circle, View centerText, ImageView dashline, boolean isLeftTeam, SoccerEventTypes.SoccerKickType type) {
        currentAnimation = new AnimatorSet();
        // Kick types not listed below keep these zeros, so the views sit near the parent's
        // top-left corner with no tilt.
        float tilt = 0, ball_y = 0, ball_x = 0;

        // Free kick with a 1000 x 600 parent and a 40 px ball: Y = 480 - 40 = 440, X = 400 for the
        // left team or 600 for the right, tilt 25 degrees. A goal kick sits at 65 % of the height
        // near the team's edge, and a penalty at mid-height at 80 % or 16 % of the width, with no
        // tilt.
        switch (type) {
            case FREE_KICK:
                ball_y = scaleY * 0.8f - ball.getMeasuredHeight();
                ball_x = scaleX * (isLeftTeam ? 0.4f : 0.6f);
                tilt = 25F;
                break;
            case GOAL_KICK:
                ball_y = scaleY * 0.65f - ball.getMeasuredHeight() / 2;
                ball_x = scaleX * (isLeftTeam ? 0.12f : 0.83f);
                tilt = 15F;
                break;
            case PENALTY:
                ball_y = scaleY / 2 - ball.getMeasuredHeight();
                ball_x = scaleX * (isLeftTeam ? 0.8f : 0.16f);
                tilt = 0F;
                break;
            default:
                break;
        }

        // Placement runs on every call before the cache check, so a reused set still finds its
        // views at the current kick spot.
        ball.setY(ball_y);
        // The circle sits a sixth of its own height above the ball's top, and the dash line a
        // third of a ball height below it, for example 440 + 13 = 453 with integer division.
        circle.setY(ball_y - circle.getMeasuredHeight() / 6);
        dashline.setY(ball_y + ball.getMeasuredHeight() / 3);

        // For the left team the line starts at the ball's right edge; for the right team it ends
        // at the ball's left edge. The circle offset is 0.16 of its width for the left team and an
        // integer sixth for the right.
        if (isLeftTeam) {
            ball.setX(ball_x);
            circle.setX(ball_x - circle.getMeasuredWidth() * 0.16f);
            dashline.setX(ball_x + ball.getMeasuredWidth());
        } else {
            ball.setX(ball_x);
            circle.setX(ball_x - circle.getMeasuredWidth() / 6);
            dashline.setX(ball_x - dashline.getMeasuredWidth());
        }

        boolean isPenalty = type == SoccerEventTypes.SoccerKickType.PENALTY;

        ball.setAlpha(1);
        circle.setAlpha(1);
        dashline.setAlpha(1);

        // Pivot at the end of the line that touches the ball, so the SCALE_X animation grows the
        // line away from the ball.
        dashline.setPivotX(isLeftTeam ? 0 : dashline.getMeasuredWidth());

        // The X tilt is mirrored by side.
        dashline.setRotationX(isLeftTeam ? tilt : -tilt);
        // Both branches give −tilt, so the Y rotation is the same for either team.
        dashline.setRotationY(isLeftTeam ? -tilt : -tilt);

        // Lookup needs side, kind and an already built set; other kinds never match, so they
        // always build a new set.
        if ((isLeftTeam && type == SoccerEventTypes.SoccerKickType.FREE_KICK && mFreeKickLeft != null)) {
            currentAnimation = mFreeKickLeft;
        } else if ((!isLeftTeam && type == SoccerEventTypes.SoccerKickType.FREE_KICK && mFreeKickRight != null)) {
            currentAnimation = mFreeKickRight;
        } else if ((isLeftTeam && type == SoccerEventTypes.SoccerKickType.GOAL_KICK && mGoalKickLeft != null)) {
            currentAnimation = mGoalKickLeft;
        } else if ((!isLeftTeam && type == SoccerEventTypes.SoccerKickType.GOAL_KICK && mGoalKickRight != null)) {
            currentAnimation = mGoalKickRight;
        } else if ((isLeftTeam && type == SoccerEventTypes.SoccerKickType.PENALTY && mPenaltyLeft != null)) {
            currentAnimation = mPenaltyLeft;
        } else if ((!isLeftTeam && type == SoccerEventTypes.SoccerKickType.PENALTY && mPenaltyRight != null)) {
            currentAnimation = mPenaltyRight;
        } else {
            // The circle pulses between scale 1 and 1.5 each second, reversing, forever.
            ObjectAnimator scaleCircleX = ObjectAnimator.ofFloat(circle, View.SCALE_X, 1.0f, 1.5f).setDuration(1000);
            ObjectAnimator scaleCircleY = ObjectAnimator.ofFloat(circle, View.SCALE_Y, 1.0f, 1.5f).setDuration(1000);
            scaleCircleX.setInterpolator(new LinearInterpolator());
            scaleCircleY.setInterpolator(new LinearInterpolator());
            scaleCircleX.setRepeatCount(ObjectAnimator.INFINITE);
            scaleCircleY.setRepeatCount(ObjectAnimator.INFINITE);
            scaleCircleX.setRepeatMode(ObjectAnimator.REVERSE);
            scaleCircleY.setRepeatMode(ObjectAnimator.REVERSE);
            // The ball makes one full turn every 750 ms, in a direction set by the side.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(ball, View.ROTATION, 0, isLeftTeam ? 360 : -360).setDuration(750);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setRepeatCount(ObjectAnimator.INFINITE);
            // The dash line draws out over 2000 ms, only to 70 % of its length for a penalty, and
            // repeats forever.
            ObjectAnimator scaleDashLineX = ObjectAnimator.ofFloat(dashline, View.SCALE_X, 0, isPenalty ? 0.7f : 1).setDuration(2000);
            scaleDashLineX.setInterpolator(DASHLINE_SCALE_INTERPOLATOR);
            scaleDashLineX.setRepeatCount(ObjectAnimator.INFINITE);
            currentAnimation.playTogether(scaleCircleX, scaleCircleY, rotate, scaleDashLineX, centerAnimHelper(centerText));
            currentAnimation.addListener(onAnimationCancelListener);
            // Only the three listed kinds are cached; for any other kind the set is started but
            // not kept, so the next call builds it again.
            switch (type) {
                case FREE_KICK:
                    if (isLeftTeam) {
                        mFreeKickLeft = currentAnimation;
                    } else {
                        mFreeKickRight = currentAnimation;
                    }
                    break;
                case GOAL_KICK:
                    if (isLeftTeam) {
                        mGoalKickLeft = currentAnimation;
                    } else {
                        mGoalKickRight = currentAnimation;
                    }
                    break;
                case PENALTY:
                    if (isLeftTeam) {
                        mPenaltyLeft = currentAnimation;
                    } else {
                        mPenaltyRight = currentAnimation;
                    }
                    break;
            }
        }
        retainViews(ball, circle, centerText, dashline);
        currentAnimation.start();
    }

    /**
     * Offside animation
     *
     * @param ball object
     * @param shadow object
     * @param centerText message
     * @param offsideLine object
     * @param isLeftTeam if it`s left  team
     */
    public void offsideAnim(View ball, View shadow, TextView centerText, View offsideLine, boolean isLeftTeam) {
        currentAnimation = new AnimatorSet();
        if ((isLeftTeam && mOffsideLeft != null)) {
            currentAnimation = mOffsideLeft;
        } else if ((!isLeftTeam && mOffsideRight != null)) {
            currentAnimation = mOffsideRight;
        } else {
            // The single-value alpha starts from the ball's alpha at start time; the interpolator
            // shapes each 1500 ms loop.
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(ball, View.ALPHA, 1).setDuration(1500);
            fadeAnim.setRepeatCount(ObjectAnimator.INFINITE);
            fadeAnim.setInterpolator(FADE_IN_OUT_100_MS_INTERPOLATOR);

            // For width 1000, height 600 and a 40 px ball: the left team's X runs from 550 to 750,
            // the right team's from 450 to 210; Y runs from 390 to 180.
            fromX = isLeftTeam ? 0.55f * scaleX : 0.45f * scaleX;
            toX = isLeftTeam ? 0.75f * scaleX : scaleX * 0.25f - ball.getMeasuredWidth();
            fromY = 0.65f * scaleY;
            toY = 0.3f * scaleY;
            // No interpolator is set on the spin, so it keeps the animator default.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(ball, View.ROTATION, 0, isLeftTeam ? 720 : -720).setDuration(1500);
            rotate.setRepeatCount(ObjectAnimator.INFINITE);
            ObjectAnimator translateX = ObjectAnimator.ofFloat(ball, "X", fromX, toX).setDuration(1500);
            ObjectAnimator translateY = ObjectAnimator.ofFloat(ball, "Y", fromY, toY).setDuration(1500);
            translateX.setRepeatCount(ObjectAnimator.INFINITE);
            translateY.setRepeatCount(ObjectAnimator.INFINITE);

            translateX.setInterpolator(new AccelerateDecelerateInterpolator());
            translateY.setInterpolator(SOCCER_OFFSIDE_INTERPOLATOR);

            // The offside line fades in and out on the blink curve every 1500 ms, forever.
            ObjectAnimator blinkLine = ObjectAnimator.ofFloat(offsideLine, View.ALPHA, 0f, 1f).setDuration(1500);
            blinkLine.setInterpolator(BLINK_INTERPOLATOR);
            blinkLine.setRepeatCount(ObjectAnimator.INFINITE);

            // Shadow for the same numbers: X from 580 to 750 for the left team or from 420 to 210
            // for the right, Y from 570 to 192.
            currentAnimation.playTogether(fadeAnim, translateX, translateY, rotate, blinkLine, centerAnimHelper(centerText),
                    shadowHelper(shadow, 1500, isLeftTeam, new AccelerateDecelerateInterpolator(),
                            SOCCER_OFFSIDE_INTERPOLATOR));
            currentAnimation.addListener(onAnimationCancelListener);
            if (isLeftTeam) {
                mOffsideLeft = currentAnimation;
            } else {
                mOffsideRight = currentAnimation;
            }
        }
        retainViews(ball, centerText, offsideLine, shadow);
        currentAnimation.start();
    }

    /**
     * Cards animation
     *
     * @param card object
     * @param centerText message
     * @param isLeftTeam if it`s left  team
     */
    public void showCardAnim(View card, View centerText, boolean isLeftTeam) {
        currentAnimation = new AnimatorSet();
        if ((isLeftTeam && mCardLeft != null)) {
            currentAnimation = mCardLeft;
        } else if ((!isLeftTeam && mCardRight != null)) {
            currentAnimation = mCardRight;
        } else {
            // The card loops every 3000 ms, fading and scaling on separate X and Y curves.
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(card, View.ALPHA, 1).setDuration(3000);
            fadeIn.setInterpolator(FADE_IN_OUT_100_MS_INTERPOLATOR);
            fadeIn.setRepeatCount(ObjectAnimator.INFINITE);
            // These local animators hide the size fields scaleX and scaleY inside this block; the
            // fields are not read here.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, 0f, 1f).setDuration(3000);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, 0f, 1f).setDuration(3000);
            scaleX.setInterpolator(SOCCER_SHOW_CARD_X_INTERPOLATOR);
            scaleY.setInterpolator(SOCCER_SHOW_CARD_Y_INTERPOLATOR);
            scaleX.setRepeatCount(ObjectAnimator.INFINITE);
            scaleY.setRepeatCount(ObjectAnimator.INFINITE);
            currentAnimation.playTogether(fadeIn, scaleX, scaleY, centerAnimHelper(centerText));
            currentAnimation.addListener(onAnimationCancelListener);
            if (isLeftTeam) {
                mCardLeft = currentAnimation;
            } else {
                mCardRight = currentAnimation;
            }
        }
        retainViews(card, centerText);
        currentAnimation.start();
    }

    /**
     * Substitution animation
     *
     * @param centerText message
     * @param isLeftTeam if it`s left  team
     */
    public void substitutionAnim(View view, final View centerText, boolean isLeftTeam) {
        currentAnimation = new AnimatorSet();
        // Alpha is set to 1 before lookup, since the set has no fade for this view.
        view.setAlpha(1);

        if ((isLeftTeam && mSubstitutionLeft != null)) {
            currentAnimation = mSubstitutionLeft;
        } else if ((!isLeftTeam && mSubstitutionRight != null)) {
            currentAnimation = mSubstitutionRight;
        } else {
            // Two turns every 2000 ms in the same direction for both sides; the side only picks
            // the cache slot.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(view, View.ROTATION, 0, 720).setDuration(2000);

            rotate.setInterpolator(new AccelerateDecelerateInterpolator());
            rotate.setRepeatCount(ObjectAnimator.INFINITE);
            currentAnimation.playTogether(rotate, centerAnimHelper(centerText));
            currentAnimation.addListener(onAnimationCancelListener);
            if (isLeftTeam) {
                mSubstitutionLeft = currentAnimation;
            } else {
                mSubstitutionRight = currentAnimation;
            }
        }
        retainViews(view, centerText);
        currentAnimation.start();
    }

    /** Stop all current animations */
    public void stopCurrentAnimation() {
        // Only a running set is cancelled. Its listeners are then removed from that cached set,
        // all but the shared static cancel listener, so a later cancel of the same set still
        // resets its views.
        if  (currentAnimation != null && currentAnimation.isRunning()) {
            currentAnimation.cancel();
            currentAnimation.removeAllListeners();
            currentAnimation.addListener(onAnimationCancelListener);
        }
        // Runs whether or not anything was running; if the cancel listener has already flushed,
        // the list is empty and this pass does nothing.
        flushActiveViews();
    }

    // Show game message AnimatorSet helper
    private AnimatorSet centerAnimHelper(View centerText) {
        // Builds a fresh set on each call, nested in the caller's set; the field only holds the
        // latest one.
        centerAnimator = new AnimatorSet();
        final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(centerText, View.ALPHA, 1).setDuration(250);
        // The same drop as centerAnim, from Y 0 to the centre line over 750 ms, played once each
        // time the outer set starts.
        final ObjectAnimator animationY = ObjectAnimator.ofFloat(centerText, "Y", 0, SoccerManager.correctCenter);
        animationY.setDuration(750);
        animationY.setInterpolator(CENTER_ANIM_INTERPOLATOR);
        centerAnimator.playTogether(fadeIn, animationY);
        return centerAnimator;
    }

    // Shadow AnimatorSet helper
    private AnimatorSet shadowHelper(View shadow, int animDuration, boolean isLeftTeam, Interpolator InterpolatorX,
                                     Interpolator InterpolatorY) {
        // Reads fromX, fromY, toX and toY, so the caller must set them first. X starts 3 % of the
        // width right of the ball's start for the left team and left of it for the right; Y starts
        // 30 % of the height below the ball's start and ends 2 % below its end. All three parts
        // repeat forever with the given duration.
        shadowAnimator = new AnimatorSet();
        ObjectAnimator shadowTranslateX = ObjectAnimator
                .ofFloat(shadow, "X", isLeftTeam ? fromX + scaleX * 0.03f : fromX - scaleX * 0.03f, toX)
                .setDuration(animDuration);
        ObjectAnimator shadowTranslateY = ObjectAnimator
                .ofFloat(shadow, "Y", fromY + scaleY * 0.3f, toY + scaleY * 0.02f).setDuration(animDuration);
        shadowTranslateX.setInterpolator(InterpolatorX);
        shadowTranslateY.setInterpolator(InterpolatorY);
        ObjectAnimator shadowAlpha = ObjectAnimator.ofFloat(shadow, View.ALPHA, 0f, 1).setDuration(animDuration);
        shadowAlpha.setInterpolator(SOCCER_THROW_IN_SHADOW_INTERPOLATOR);

        shadowTranslateX.setRepeatCount(ObjectAnimator.INFINITE);
        shadowTranslateY.setRepeatCount(ObjectAnimator.INFINITE);
        shadowAlpha.setRepeatCount(ObjectAnimator.INFINITE);
        shadowAnimator.playTogether(shadowTranslateX, shadowTranslateY, shadowAlpha);
        return shadowAnimator;
    }

    // Shadow AnimatorSet helper
    private AnimatorSet shadowHelperWithScaling(View shadow, int animDuration, boolean isLeftTeam, Interpolator InterpolatorX,
                                                Interpolator InterpolatorY, Interpolator scaleInterpolator) {
        // Same path as shadowHelper, plus a scale from 0 to 1 on both axes with the given curve
        // and a different alpha curve.
        shadowAnimator = new AnimatorSet();

        ObjectAnimator shadowTranslateX = ObjectAnimator
                .ofFloat(shadow, "X", isLeftTeam ? fromX + scaleX * 0.03f : fromX - scaleX * 0.03f, toX)
                .setDuration(animDuration);
        ObjectAnimator shadowTranslateY = ObjectAnimator
                .ofFloat(shadow, "Y", fromY + scaleY * 0.3f, toY + scaleY * 0.02f).setDuration(animDuration);
        shadowTranslateX.setInterpolator(InterpolatorX);
        shadowTranslateY.setInterpolator(InterpolatorY);

        ObjectAnimator scale_X = ObjectAnimator.ofFloat(shadow, View.SCALE_X, 0f, 1).setDuration(animDuration);
        ObjectAnimator scale_Y = ObjectAnimator.ofFloat(shadow, View.SCALE_Y, 0f, 1).setDuration(animDuration);
        scale_X.setInterpolator(scaleInterpolator);
        scale_Y.setInterpolator(scaleInterpolator);
        scale_X.setRepeatCount(ObjectAnimator.INFINITE);
        scale_Y.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator shadowAlpha = ObjectAnimator.ofFloat(shadow, View.ALPHA, 0f, 1).setDuration(animDuration);
        shadowAlpha.setInterpolator(SHADOW_INTERPOLATOR);

        shadowTranslateX.setRepeatCount(ObjectAnimator.INFINITE);
        shadowTranslateY.setRepeatCount(ObjectAnimator.INFINITE);
        shadowAlpha.setRepeatCount(ObjectAnimator.INFINITE);
        shadowAnimator.playTogether(shadowTranslateX, shadowTranslateY, shadowAlpha, scale_X, scale_Y);
        return shadowAnimator;
    }

    // Holds reference to views for change their life circle stage
    private static ArrayList<WeakReference<View>> viewsHolder = new ArrayList<>();
    // Life circle stage listener for animations
    private static Animator.AnimatorListener onAnimationCancelListener = new AnimatorListenerAdapter(){
        // Every set this class builds carries this single listener; a cancel on any of them hides
        // every view recorded so far, not only that set's views.
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            flushActiveViews();
        }
    };

    // Holds current view for use into Listener to change stage
    private void retainViews(View... views) {
        // Appends without de-duplication, so a view used by several calls appears several times
        // until the next flush; weak references let detached views be collected in the meantime.
        for (int i = 0; i < views.length; i++) {
            viewsHolder.add(new WeakReference<>(views[i]));
        }
    }

    // Change appearance of views
    private static void flushActiveViews() {
        // Scale 1 and alpha 0 hide each view that is still alive; position and rotation stay where
        // the animation left them. Cleared references are skipped.
        for (int i = 0; i < viewsHolder.size(); i++) {
            if ((viewsHolder.get(i).get() != null)) {
                View v = viewsHolder.get(i).get();
                v.setScaleX(1);
                v.setScaleY(1);
                v.setAlpha(0);
            }
        }
        // The whole list is emptied, including cleared references.
        viewsHolder.clear();
    }

    /** Clear all cached animation sets */
    public void clearAnimSets() {
        // After this, each event method builds and caches a new set on its next call, using that
        // call's views and coordinates. currentAnimation is not touched, so a running set keeps
        // running.
        mCenter = null;

        mAttackLeft = null;
        mAttackRight = null;

        mDangerousAttackLeft = null;
        mDangerousAttackRight = null;

        mBallSafeLeft = null;
        mBallSafeRight = null;

        mThrowInLeft = null;
        mThrowInRight = null;

        mGoalLeft = null;
        mGoalRight = null;

        mCornerLeft = null;
        mCornerRight = null;

        mFreeKickLeft = null;
        mFreeKickRight = null;

        mGoalKickLeft = null;
        mGoalKickRight = null;

        mPenaltyLeft = null;
        mPenaltyRight = null;

        mOffsideLeft = null;
        mOffsideRight = null;

        mCardLeft = null;
        mCardRight = null;

        mSubstitutionLeft = null;
        mSubstitutionRight = null;
    }

    public void cancelCurrentAnimation() {
        // Needs a current animation: this throws NullPointerException right after construction or
        // on a second call in a row. The cancel fires the shared listener, which hides the
        // retained views.
        currentAnimation.cancel();
        currentAnimation.end();
        // Clearing the reference makes isCurrentAnimationNull true until the next event method
        // runs.
        currentAnimation = null;
    }

    public boolean isCurrentAnimationNull() {
        // Also true before any event has played; attackAnim nulls the field briefly but sets it
        // again before it returns.
        return currentAnimation == null;
    }
}
