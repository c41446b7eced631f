/*
 * Draws a filled, anti-aliased circle centred in the view, with a soft shadow in the loader shadow
 * colour. The circle's size comes from a dimension resource, not from the view's bounds.
 */
package com.renbevia.sportsbookModule.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.renbevia.sportsbookModule.R;

public class CircularBackground extends View {
        private final Context context;

        public CircularBackground(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.context = context;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            int width = getWidth();
            int height = getHeight();
            // The radius is half the loading content dimension; for example, an 80px dimension
            // gives radius 40 whatever the view's width or height.
            int radius = (int) context.getResources().getDimension(R.dimen.loading__content_size) / 2;

            // A new Paint is built on every draw, so no paint state carries between frames.
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setShadowLayer(15, 0, 0, ContextCompat.getColor(context, R.color.shadow_loader));
            paint.setStrokeWidth(1);
            // If the colour lookup throws, the fill falls back to white.
            try {
                paint.setColor(context.getResources().getColor(R.color.shadow_loader));
            }catch (Exception e){
                paint.setColor(Color.WHITE);
            }
            // Integer division sets the centre; a width of 101 puts it at x 50.
            canvas.drawCircle(width / 2, height / 2, radius, paint);
        }
    }
