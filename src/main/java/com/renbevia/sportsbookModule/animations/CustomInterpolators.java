/*
 * Holds one shared set of Interpolator constants for sport event animations. The smooth curves are
 * cubic Bezier curves built with PathInterpolatorCompat, and the rest are small private
 * piecewise-linear classes. Each constant is created once when the class loads and is then reused
 * by reference. The piecewise classes keep no fields, so their output depends only on the input
 * fraction. Most of them end at the level they start from, so a property driven by one moves out
 * and comes back within a single run.
 */
package com.renbevia.sportsbookModule.animations;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

public class CustomInterpolators {
    public static final Interpolator FADE_IN_OUT_100_MS_INTERPOLATOR = new FadeInOut100MSInterpolator();
    /**
     * Its class has the same mapping as FADE_IN_OUT_100_MS_INTERPOLATOR, so the two give equal
     * output for every input.
     */
    public static final Interpolator FADE_IN_100_OUT_200_MS_INTERPOLATOR = new FadeIn100MSOut200MSFInterpolator();
    public static final Interpolator FADE_IN_OUT_250_MS_INTERPOLATOR = new FadeInOut250MSInterpolator();
    public static final Interpolator SOCCER_GOAL_INTERPOLATOR = new SoccerGoalInterpolator();
    /**
     * Its class has the same mapping as FADE_IN_OUT_250_MS_INTERPOLATOR.
     */
    public static final Interpolator SOCCER_GOAL_ZOOM_INTERPOLATOR = new SoccerGoalZoomInterpolator();
    public static final Interpolator SOCCER_CORNER_SCALE_INTERPOLATOR = new SoccerCornerScaleInterpolator();
    public static final Interpolator SOCCER_SHOW_CARD_X_INTERPOLATOR = new ShowCardXInterpolator();
    public static final Interpolator SOCCER_SHOW_CARD_Y_INTERPOLATOR = new ShowCardYInterpolator();

    public static final Interpolator SOCCER_THROW_IN_SHADOW_INTERPOLATOR = new SoccerThrowInShadowInterpolator();
    public static final Interpolator SOCCER_THROW_IN_SCALE_INTERPOLATOR = new SoccerThrowInScaleInterpolator();

    public static final Interpolator TENNIS_BALL_IN_PLAY_SHADOW_INTERPOLATOR = new TennisBallInPlayInterpolator();
    public static final Interpolator BLINK_INTERPOLATOR = new BlinkInterpolator();

    /**
     * create(x1, y1, x2, y2) builds a cubic Bezier from (0,0) to (1,1) with control points (x1,y1)
     * and (x2,y2), and a y outside 0..1 lets the output leave that range.
     */
    public static final Interpolator TENNIS_ACE_OUT_INTERPOLATOR = PathInterpolatorCompat.create(0.5f, 0.25f, 0.9f, 0.8f);
    /**
     * With y1 at -1.8, the output first goes below 0 and then rises to end at 1.
     */
    public static final Interpolator BASKETBALL_POINT_INTERPOLATOR = PathInterpolatorCompat.create(0.5f, -1.8f, 0.7f, 0.19f);
    /**
     * The y1 of -0.6 gives a smaller dip below 0 at the start.
     */
    public static final Interpolator TENNIS_BALL_IN_PLAY_INTERPOLATOR = PathInterpolatorCompat.create(0.4f, -0.6f, 0.8f, 0.9f);

    /**
     * Both control y values are above 1, so the output overshoots past 1 before it settles at 1.
     */
    public static final Interpolator SOCCER_CORNER_INTERPOLATOR = PathInterpolatorCompat.create(0.50f, 2.5f , 0.8f, 1.5f);
    /**
     * Uses the same control points as EasingsConstants.easeOutSine, and the constants below repeat
     * easeInQuad, easeOutQuad and easeInOutSine in that order.
     */
    public static final Interpolator SOCCER_OFFSIDE_INTERPOLATOR = PathInterpolatorCompat.create(0.39f, 0.575f, 0.565f, 1.0f);
    public static final Interpolator SOCCER_THROW_IN_BALL_ROTATE_INTERPOLATOR = PathInterpolatorCompat.create(0.75f, 0.40f, 0.90f, 0.90f);
    public static final Interpolator SHADOW_INTERPOLATOR = PathInterpolatorCompat.create(0.55f, 0.085f, 0.68f, 0.53f);
    public static final Interpolator SOCCER_THROW_IN_BALL_TOUCH_ON_GROUND_INTERPOLATOR = PathInterpolatorCompat.create(0.25f, 0.460f, 0.450f, 0.940f);
    public static final Interpolator SOCCER_GOAL_BALL_MOVEMENT_ANIM = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f);

    /**
     * Uses the same points as easeOutCubic, and the next constant uses those of easeOutBack, whose
     * y2 of 1.275 overshoots past 1.
     */
    public static final Interpolator DASHLINE_SCALE_INTERPOLATOR = PathInterpolatorCompat.create(0.215f, 0.61f, 0.355f, 1.0f);
    public static final Interpolator CENTER_ANIM_INTERPOLATOR = PathInterpolatorCompat.create(0.175f, 0.885f,0.32f, 1.275f);

    /**
     * Named easing curves: "In" curves start slowly, "Out" curves finish slowly, and "InOut"
     * curves do both.
     */
    public static class EasingsConstants {
        public static final Interpolator easeInSine = PathInterpolatorCompat.create(0.47F, 0.0F,0.745F, 0.715F);
        public static final Interpolator easeOutSine = PathInterpolatorCompat.create(0.39F, 0.575F, 0.565F, 1.0F);
        public static final Interpolator easeInOutSine = PathInterpolatorCompat.create(0.445F, 0.05F, 0.55F, 0.95F);
        public static final Interpolator easeInQuad = PathInterpolatorCompat.create(0.55F, 0.085F, 0.68F, 0.53F);
        public static final Interpolator easeOutQuad = PathInterpolatorCompat.create(0.25F, 0.46F, 0.45F, 0.94F);
        public static final Interpolator easeInOutQuad = PathInterpolatorCompat.create(0.455F, 0.03F, 0.515F, 0.955F);
        public static final Interpolator easeInCubic = PathInterpolatorCompat.create(0.55F, 0.055F, 0.675F, 0.19F);
        public static final Interpolator easeOutCubic = PathInterpolatorCompat.create(0.215F, 0.61F, 0.355F, 1.0F);
        public static final Interpolator easeInOutCubic = PathInterpolatorCompat.create(0.645F, 0.045F, 0.355F, 1.0F);
        public static final Interpolator easeInQuart = PathInterpolatorCompat.create(0.895F, 0.03F, 0.685F, 0.22F);
        public static final Interpolator easeOutQuart = PathInterpolatorCompat.create(0.165F, 0.84F, 0.44F, 1.0F);
        public static final Interpolator easeInOutQuart = PathInterpolatorCompat.create(0.77F, 0.0F, 0.175F, 1.0F);
        public static final Interpolator easeInQuint = PathInterpolatorCompat.create(0.755F, 0.05F, 0.855F, 0.06F);
        public static final Interpolator easeOutQuint = PathInterpolatorCompat.create(0.23F, 1.0F, 0.32F, 1.0F);
        public static final Interpolator easeInOutQuint = PathInterpolatorCompat.create(0.86F, 0.0F, 0.07F, 1.0F);
        public static final Interpolator easeInExpo = PathInterpolatorCompat.create(0.95F, 0.05F, 0.795F, 0.035F);
        public static final Interpolator easeOutExpo = PathInterpolatorCompat.create(0.19F, 1.0F, 0.22F, 1.0F);
        public static final Interpolator easeInOutExpo = PathInterpolatorCompat.create(1.0F, 0.0F, 0.0F, 1.0F);
        public static final Interpolator easeInCirc = PathInterpolatorCompat.create(0.6F, 0.04F, 0.98F, 0.335F);
        public static final Interpolator easeOutCirc = PathInterpolatorCompat.create(0.075F, 0.82F, 0.165F, 1.0F);
        public static final Interpolator easeInOutCirc = PathInterpolatorCompat.create(0.785F, 0.135F, 0.15F, 0.86F);
        /**
         * In the Back variants a negative y1 dips below 0 at the start, and a y2 above 1
         * overshoots past 1 near the end.
         */
        public static final Interpolator easeInBack = PathInterpolatorCompat.create(0.6F, -0.28F, 0.735F, 0.045F);
        public static final Interpolator easeOutBack = PathInterpolatorCompat.create(0.175F, 0.885F,0.32F, 1.275F);
        public static final Interpolator easeInOutBack = PathInterpolatorCompat.create(0.68F,  -0.55F, 0.265F, 1.55F);



    }

    /**
     * Ramps from 0 to 1 over the first tenth, holds at 1, then falls back to 0 over the last
     * fifth. For example, 0.05 gives 0.5 and 0.9 gives 0.5.
     */
    private static class FadeInOut100MSInterpolator implements Interpolator {
        public float getInterpolation(float input) {
            float output = 1;
            // Input outside 0..1 matches no branch and keeps the default of 1.
            if (input >= 0 && input < 0.10) {
                output = 10*input;
            } else if (input > 0.8 && input <= 1) {
                output = 5*(1-input);
            }
            return output;
        }
    }

    /**
     * Uses quarter-length ramps: 0.125 gives 0.5, the middle half holds at 1, 0.875 gives 0.5, and
     * 1 gives 0.
     */
    private static class FadeInOut250MSInterpolator implements Interpolator {
        public float getInterpolation(float input) {
            float output = 1;
            if (input >= 0 && input < 0.25) {
                output = 4*input;
            } else if (input > 0.75 && input <= 1) {
                output = 4*(1-input);
            }
            return output;
        }
    }


    private static class FadeIn100MSOut200MSFInterpolator implements Interpolator {
        public float getInterpolation(float input) {
            float output = 1;
            if (input >= 0 && input < 0.10) {
                output = 10*input;
            } else if (input > 0.8 && input <= 1) {
                output = 5*(1-input);
            }
            return output;
        }
    }

    private static class SoccerGoalZoomInterpolator implements Interpolator {
        public float getInterpolation(float input) {
            float output = 1;
            if (input >= 0 && input < 0.25) {
                output = 4 * input;
            } else if (input > 0.75 && input <= 1) {
                output = 4 * (1 - input);
            }
            return output;
        }
    }

    /**
     * Grows from 0.5 to 1 over three quarters of the run, then shrinks to 0.8 at the end. Input
     * outside 0..1 gives 0.
     */
    private static class SoccerCornerScaleInterpolator implements Interpolator {
        public float getInterpolation(float input) {
            float output = 0;
            if (input >= 0 && input <= 0.75) {
                // At 0.375 the result is (3 + 1.5) / 6 = 0.75, and at 0.75 it is exactly 1, which
                // is where the second branch also starts.
                output = (3 + 4 * input) / 6;
            } else if (input > 0.75 && input <= 1) {
                output = 1.6f - 0.8f * input;
            }
            return output;
        }
    }


    /**
     * Stays at 0 until 0.1, climbs to 0.4 by 0.25 (0.175 gives (7 - 4) / 15 = 0.2), and holds at
     * 0.4 until 0.75.
     */
    private static class SoccerGoalInterpolator implements Interpolator {
        public float getInterpolation(float input) {
            float output = 0;
            if (input >= 0.1 && input < 0.25) {
                output = (40*input - 4)/15;
            } else if (input >= 0.25 && input < 0.75) {
                output = 0.4f;
            } else if (input >= 0.7 && input < 0.8) {
                output = 4 * input -  4 * 0.6f;
            } else if (input >= 0.8 && input <= 1) {
                // Falls linearly from 0.8 at 0.8 down to 0 at 1.
                output =  -4 *(input - 1);
            }

            return output;
        }
    }

    /**
     * Follows the input unchanged, except for the last tenth.
     */
    private static class TennisBallInPlayInterpolator implements Interpolator {
        public float getInterpolation(float input) {
            float output = input;
            if (input >= 0.9 && input < 1) {
                // In that tenth the output drops from 0.9 at 0.9 towards 0, and 0.95 gives 0.45.
                output = 9 - 9 * input;
            }
            return output;
        }
    }

    /**
     * Rises evenly to exactly 1 at 0.95, because 20 × 0.95 / 19 = 1, then falls to 0 by the end.
     * For example, 0.975 gives 0.5.
     */
    private static class SoccerThrowInShadowInterpolator implements Interpolator {
        public float getInterpolation(float input) {
            float output = 0;
            if (input >= 0 && input <= 0.95) {
                output = 20 * input/19;
            } else if (input > 0.95 && input <= 1) {
                output = 20 * (1 - input);
            }
            return output;
        }
    }

    /**
     * Starts at 0.8, reaches 1 by 0.15 ((2.4 + 0.6) / 3), holds at 1, and from 0.85 returns to 0.8
     * at 1.
     */
    private static class SoccerThrowInScaleInterpolator implements Interpolator {
        public float getInterpolation(float input) {
            float output = 1;
            if (input >= 0 && input <= 0.15) {
                output = (2.4f + 4 * input)/3;
            } else if (input >= 0.85 && input <= 1) {
                output = (6.4f - 4 * input)/3;
            }
            return output;
        }
    }


    /**
     * Shares its opening and closing branches with ShowCardYInterpolator. Between 0.41 and 0.71 it
     * falls to 0 and comes back twice while Y holds at 1. Input outside 0..1 gives 0.
     */
    private static class ShowCardXInterpolator implements Interpolator {
        public float getInterpolation(float input) {
            float output = 0;
            if (input >= 0 && input < 0.17) {
                // 6.470588 × 0.17 is about 1.1, so the ramp ends slightly above 1.
                output = 6.470588f * input;
            } else if (input >= 0.17 && input < 0.21) {
                // Equal to 1.5 - 2.5 × input: 1.075 at 0.17, easing to 0.975 just before 0.21.
                output = (0.06f - 0.1f * input)/0.04f;
            } else if (input >= 0.21 && input < 0.41 || input >= 0.71 && input < 0.79) {
                output = 1.0f;
            } else if (input >= 0.41 && input < 0.485) {
                // Falls from 1 at 0.41 to 0 at 0.485, and the next branch mirrors it back up to 1
                // by 0.56.
                output = (0.485f - input)/0.075f;
            } else if (input >= 0.485 && input < 0.56) {
                output = (input - 0.485f)/0.075f;
            } else if (input >= 0.56 && input < 0.635) {
                // Dividing by 0.07 rather than 0.075 makes this dip start at about 1.07 at 0.56,
                // and the next branch ends near 1.07 at 0.71.
                output = (0.635f - input)/0.07f;
            } else if (input >= 0.635 && input < 0.71) {
                output = (input - 0.635f)/0.07f;
            } else if (input >= 0.79 && input < 0.83) {
                output = (0.118f - 0.2f * input)/0.04f;
            } else if (input >= 0.83 && input <= 1) {
                // Falls from 1.2 at 0.83 to 0 at 1.
                output = (1.2f - input *1.2f)/0.17f;
            }
            return output;
        }
    }

    private static class ShowCardYInterpolator implements Interpolator {
        public float getInterpolation(float input) {
            // The default of 1 covers everything from 0.21 to 0.79, so Y stays steady while X
            // performs its dips.
            float output = 1;
            if (input >= 0 && input < 0.17) {
                output = 6.470588f * input;
            } else if (input >= 0.17 && input < 0.21) {
                output = (0.06f - 0.1f * input)/0.04f;
            } else if (input >= 0.79 && input < 0.83) {
                output = (0.118f - 0.2f * input)/0.04f;
            } else if (input >= 0.83 && input <= 1) {
                output = (1.2f - input *1.2f)/0.17f;
            }
            return output;
        }
    }

    /**
     * Gives 1 only within 0.7..0.75 and 0.85..0.9 and 0 everywhere else, which makes two short
     * square pulses near the end.
     */
    private static class BlinkInterpolator implements Interpolator {
        public float getInterpolation(float input) {
            float output = 0;
            if (input >= 0.7f && input <= 0.75) {
                output = 1;
            } else if (input >= 0.85f && input <= 0.9f) {
                output = 1;
            }
            return output;
        }
    }

}
