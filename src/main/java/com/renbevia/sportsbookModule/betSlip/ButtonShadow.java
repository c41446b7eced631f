/*
 * Draws a half-sine triangle used as a shadow above or below the bet-slip button. The UP shape is
 * an arch and the DOWN shape is a bowl. Each draw samples 181 points across the width, strokes
 * them in the shadow colour, then fills the closed outline in the bet-slip background colour.
 */
package com.renbevia.sportsbookModule.betSlip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.renbevia.sportsbookModule.R;

public class ButtonShadow extends View {
    /**
     * One sample per degree from 0 to 180, which is why the point array holds 181 entries.
     */
    private final int ANGLE = 180;
    private Point[] mPointArray = new Point[ANGLE + 1];
    private Paint mLinePaint;
    private Paint mPathPaint;
    private Path mPath;

    private int side = 0;
    public static final int UP = 0;
    public static final int DOWN = 1;

    public ButtonShadow(Context context, int side) {
        super(context);
        mLinePaint = new Paint();
        mLinePaint.setColor(ContextCompat.getColor(context, R.color.shadow_start_color));
        mLinePaint.setStrokeWidth(1.0F);
        mLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.side = side;
        mPathPaint = new Paint();
        mPathPaint.setStrokeWidth(1.0F);
        mPathPaint.setColor(ContextCompat.getColor(context, R.color.betSlipBackground));
        mPathPaint.setAntiAlias(true);
        mPath = new Path();
        mPath.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // UP starts at its curve's first point, h+6 at the left edge; DOWN starts at the top
        // edge.
        float x = 0F, y = h + 6f; //UP
        if (side == DOWN) y = 0F;
        // Example: a view 180 px wide gives xUnit = 1, so each degree moves one pixel to the
        // right.
        float xUnit = w / ANGLE;
        float yUnit = h;

        for (int angle = 0; angle <= ANGLE; angle++) {
            float startX = x;
            float startY = y;
            x = (angle * xUnit);

            if (side == UP) {
                // UP: with h = 40, angle 0 and angle 180 give y = 46, and angle 90 gives y = 6.
                // That forms an arch whose ends sit 6 px below the bottom edge.
                y = yUnit - yUnit * (float) Math.sin(Math.toRadians(angle)) + 6f;
            } else {
                // DOWN: with h = 40, the ends are at y = -6 and the middle at y = 34, forming a
                // bowl that starts 6 px above the top edge.
                y = yUnit * (float) Math.sin(Math.toRadians(angle)) - 6f;
            }
            canvas.drawLine(startX, startY, x, y, mLinePaint);

            // The coordinates are truncated to int before being stored, so the filled path snaps
            // to whole pixels while the stroked line keeps float precision.
            mPointArray[angle] = new Point((int) x, (int) y);
        }

        mPath.reset();

        mPath.moveTo(mPointArray[0].x, mPointArray[0].y);

        for (int i = 1; i <= ANGLE; i++) {
            mPath.lineTo(mPointArray[i].x, mPointArray[i].y);
        }

        // Both ends of the curve share the same y, so closing back to the first point adds a
        // straight chord. The filled area is the region between that chord and the curve.
        mPath.lineTo(mPointArray[0].x, mPointArray[0].y);
        mPath.close();

        canvas.drawPath(mPath, mPathPaint);
    }

    private class Point {
        float x;
        float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

}
