/*
 * A RelativeLayout that inflates the circular progress layout into itself and shows or hides it
 * with zoom animations. start makes it visible and zooms in, and end zooms out and then hides it.
 * The isStarted flag ties the two together, so repeated calls to either one do nothing until the
 * other has run.
 */
package com.renbevia.sportsbookModule.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.renbevia.sportsbookModule.R;
import com.felipecsl.quickreturn.library.SimpleAnimationListener;
import com.rey.material.widget.ProgressView;

 public class CircularProgress extends RelativeLayout {

    public final Context context;
    private ProgressView loader;
     private View view;

    /**
     * setIsStarted can change this flag without any animation or visibility change, which affects
     * whether the next start or end call acts.
     */
    private boolean isStarted = false;


    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
         final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // With attachToRoot true, inflate returns the root, so view is this layout itself, and
         // end hides the whole component.
         view = inflater.inflate( R.layout.circular_progress, this, true);
        loader = (ProgressView) view.findViewById(R.id.material_loader);
    }

    public void start(){
        // Visibility is set before the zoom-in starts, so the animation can be seen.
        if (!isStarted) {
            isStarted = true;
            setVisibility(VISIBLE);
            Animation animZoomIn = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
            view.startAnimation(animZoomIn);
        }
    }

    public void end() {
        try {
            if (isStarted){
                isStarted = false;
                Animation animZoomOut = AnimationUtils.loadAnimation(context, R.anim.zoom_out);

                animZoomOut.setAnimationListener(new SimpleAnimationListener(){

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        // The view is hidden only after the zoom-out finishes, so the shrink can
                        // be seen first.
                        view.setVisibility(GONE);
                    }
                });
                startAnimation(animZoomOut);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

     public boolean isStarted() {
         return isStarted;
     }

     public void setIsStarted(boolean isStarted) {
         this.isStarted = isStarted;
     }
 }
