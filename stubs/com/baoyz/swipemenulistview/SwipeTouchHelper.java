/*
 * Stand-in for the SwipeMenuListView library (not served by any registry): the swipe gestures of
 * a list whose rows are SwipeMenuLayouts. A horizontal drag past the touch slop on a swipable row
 * moves it; on release it opens if dragged past half the menu width and closes otherwise. While a
 * row is open, a tap on its menu reports the item, and any other touch closes it and is swallowed.
 * The list calls track() from dispatchTouchEvent and lets grabbing() decide interception and its
 * own onTouchEvent.
 */
package com.baoyz.swipemenulistview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;

public class SwipeTouchHelper {

    public interface Host {
        /** Returns true to keep the menu open. */
        boolean onMenuItemClick(SwipeMenuLayout row, int index);

        /** Passes the event to the list's inherited onTouchEvent. */
        boolean superTouchEvent(MotionEvent event);
    }

    private static final int IDLE = 0;
    private static final int PENDING = 1;
    private static final int DRAG = 2;
    private static final int MENU = 3;
    private static final int SWALLOW = 4;

    private final ViewGroup list;
    private final Host host;
    private final int slop;
    private Interpolator closeInterpolator;
    private int state;
    private float downX;
    private float downY;
    private float dragX;
    private int dragScroll;
    private SwipeMenuLayout row;
    private SwipeMenuLayout openRow;

    public SwipeTouchHelper(ViewGroup list, Host host) {
        this.list = list;
        this.host = host;
        this.slop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
    }

    public void setCloseInterpolator(Interpolator closeInterpolator) {
        this.closeInterpolator = closeInterpolator;
    }

    public boolean grabbing() {
        return state >= DRAG;
    }

    public void track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                move(event);
                break;
            case MotionEvent.ACTION_UP:
                if (state == MENU) {
                    int index = row.itemAt(event.getX() - row.getLeft());
                    if (index >= 0 && !host.onMenuItemClick(row, index)) {
                        close(row);
                    }
                }
                end();
                break;
            case MotionEvent.ACTION_CANCEL:
                end();
                break;
            default:
                break;
        }
    }

    private void down(float x, float y) {
        downX = x;
        downY = y;
        row = rowAt((int) x, (int) y);
        if (openRow != null && openRow.isOpen() && openRow.getParent() == list) {
            if (row == openRow && row.itemAt(x - row.getLeft()) >= 0) {
                state = MENU;
            } else {
                close(openRow);
                state = SWALLOW;
            }
            return;
        }
        openRow = null;
        state = row != null && row.canSwipe() ? PENDING : IDLE;
    }

    private void move(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (state == PENDING || state == MENU) {
            if (Math.abs(dy) > slop && Math.abs(dy) > Math.abs(dx)) {
                state = state == MENU ? SWALLOW : IDLE;
            } else if (Math.abs(dx) > slop) {
                startDrag(event);
            }
        } else if (state == DRAG) {
            row.dragTo(dragScroll + (int) (dragX - event.getX()));
        }
    }

    private void startDrag(MotionEvent event) {
        if (state == PENDING) {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            host.superTouchEvent(cancel);
            cancel.recycle();
        }
        state = DRAG;
        dragX = event.getX();
        dragScroll = row.getScrollX();
        row.dragTo(dragScroll);
        ViewParent parent = list.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void end() {
        if (state == DRAG) {
            if (row.getScrollX() > row.getMenuWidth() / 2) {
                row.smoothTo(row.getMenuWidth(), null);
                openRow = row;
            } else {
                close(row);
            }
        }
        if (state != IDLE) {
            state = state == PENDING ? IDLE : SWALLOW;
        }
    }

    private void close(SwipeMenuLayout target) {
        target.smoothTo(0, closeInterpolator);
        if (target == openRow) {
            openRow = null;
        }
    }

    private SwipeMenuLayout rowAt(int x, int y) {
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View child = list.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
            }
        }
        return null;
    }
}
