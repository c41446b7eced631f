/*
 * Drives a loading indicator inside the given ViewGroup. The constructor spins the anim_img image
 * forever and starts a background ShowLoading task that cycles loading_text_view through three
 * strings every 800 ms. endAnimation sets a static flag; the running task stops at its next check.
 * reStartAnimation replaces the task with a fresh one. The image view, context, task and stop flag
 * are static, so all instances share them and the latest constructor call takes them over.
 */
package com.renbevia.sportsbookModule.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;

public class LoadAnimation {
    private TextView loadingTextview;

    private final int ROTATE_DURATION = 1400;
    private static ImageView animImg;
    private static Context context;

    private static boolean needToEndLoading = false;
    private static ShowLoading textAnimation;
    private final int ANIM_DURATION = 1000;
    private ViewGroup containerView;
    private View animContainer;

    public LoadAnimation(final ViewGroup view) {

        containerView = view;
        context = view.getContext();
        // Pivots at half the width and half the height, so the image turns about its own centre,
        // one full turn per 1400 ms.
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // A linear interpolator keeps the speed constant, so repeated turns join without easing at
        // each start.
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setDuration(ROTATE_DURATION);
        rotateAnim.setRepeatCount(Animation.INFINITE);

        rotateAnim.setFillAfter(true);
        animImg = (ImageView) view.findViewById(R.id.anim_img);
        loadingTextview = (TextView) view.findViewById(R.id.loading_text_view);
        animImg.startAnimation(rotateAnim);
        if (textAnimation != null) textAnimation.cancel(true);
        // Clears any pending stop request, so an earlier endAnimation call cannot halt the new
        // task at once.
        needToEndLoading = false;
        textAnimation = new ShowLoading();
        textAnimation.execute();

    }


    public static void endAnimation() {
        // Stops only the text task; the spinning image is not touched here. The flag is checked
        // right after each publish, so a request made during a sleep lets the text change once
        // more, up to about 800 ms later, before the task ends.
        needToEndLoading = true;

    }

    /**
     * Cancels a task that is still running first, as the constructor does, so only one task
     * cycles the text.
     */
    public void reStartAnimation() {
        if (textAnimation != null) textAnimation.cancel(true);
        needToEndLoading = false;
        textAnimation = new ShowLoading();
        textAnimation.execute();
    }


    private class ShowLoading extends AsyncTask<Void, Integer, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            int i = 0;
            // The loop ends only through the stop flag or an interrupt.
            while (i != -1) {
                publishProgress(i);
                try {
                    if (needToEndLoading) {
                        // Resets the flag so this stop request does not carry over to the next
                        // task.
                        needToEndLoading = false;
                        break;
                    }
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // interrupted by cancel(true): stop so the next task can run
                    break;
                }
                i++;
            }
            return null;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread, as AsyncTask progress updates do. The counter modulo 3 picks
            // the string, so counts 0, 1, 2, 3, 4 show loading_1, loading_2, loading_3, loading_1,
            // loading_2.
            if ((values[0] % 3) == 0) {
                loadingTextview.setText(R.string.loading_1);
            } else if ((values[0] % 3) == 1) {
                loadingTextview.setText(R.string.loading_2);
            } else if ((values[0] % 3) == 2) {
                loadingTextview.setText(R.string.loading_3);
            }


        }
    }

}
