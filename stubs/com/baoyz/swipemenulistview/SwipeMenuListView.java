/*
 * Stand-in for the SwipeMenuListView library (not served by any registry): a ListView whose rows,
 * built by a BaseSwipeListAdapter, reveal a menu when swiped to the left. Taps on a row's content
 * still reach the OnItemClickListener. A tap on a menu item calls the OnMenuItemClickListener with
 * the row's adapter position; returning false closes the menu.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    SwipeMenuCreator creator;
    private OnMenuItemClickListener menuItemClickListener;
    private final SwipeTouchHelper swipe = new SwipeTouchHelper(this, new SwipeTouchHelper.Host() {
        @Override
        public boolean onMenuItemClick(SwipeMenuLayout row, int index) {
            int position = getPositionForView(row);
            if (menuItemClickListener == null || position == INVALID_POSITION) {
                return false;
            }
            return menuItemClickListener.onMenuItemClick(position - getHeaderViewsCount(),
                    row.getMenu(), index);
        }

        @Override
        public boolean superTouchEvent(MotionEvent event) {
            return SwipeMenuListView.super.onTouchEvent(event);
        }
    });

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        swipe.setCloseInterpolator(interpolator);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        swipe.track(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipe.grabbing() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipe.grabbing() || super.onTouchEvent(ev);
    }
}
