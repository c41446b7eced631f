/*
 * A LinearLayout that spaces out its children by giving each child after the first a margin on the
 * side facing its predecessor.
 */
package com.renbevia.loginregistration.components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Row or column of controls with controlSpaceSize pixels between neighbours.
 */
public class ControlLayout extends LinearLayout {

    private final int controlSpaceSize;

    public ControlLayout(Context context, int controlSpaceSize) {
        super(context);
        this.controlSpaceSize = controlSpaceSize;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Params of another type are converted first so that the margin fields exist; params that
        // are already LinearLayout params are changed in place.
        LayoutParams lp = params instanceof LayoutParams ? (LayoutParams) params : generateLayoutParams(params);
        // Uses the child count and orientation at the moment of adding. With size 8 in a vertical
        // layout, three children get top margins 0, 8 and 8, so set the orientation before adding
        // children.
        if (getChildCount() > 0) {
            if (getOrientation() == HORIZONTAL) {
                lp.leftMargin = controlSpaceSize;
            } else {
                lp.topMargin = controlSpaceSize;
            }
        }
        super.addView(child, index, lp);
    }
}
