/*
 * Stand-in for the SwipeMenuListView library (not served by any registry): the row that a swipe
 * list shows for each item, holding the adapter's content view at full width and the menu strip to
 * its right. Opening scrolls the row left by the menu width. Used by both swipe lists.
 */
package com.baoyz.swipemenulistview;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

public class SwipeMenuLayout extends ViewGroup {

    private static final int DURATION = 300;

    private final View content;
    private final SwipeMenu menu;
    private final LinearLayout strip;
    private boolean swipable;
    private boolean open;
    private Scroller scroller;

    public SwipeMenuLayout(View content, SwipeMenu menu, boolean swipable) {
        super(content.getContext());
        this.content = content;
        this.menu = menu;
        this.swipable = swipable;
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        addView(content);
        strip = new LinearLayout(getContext());
        int index = 0;
        for (TextView view : menu.getViews()) {
            strip.addView(view, new LinearLayout.LayoutParams(menu.getItemWidth(index++),
                    LayoutParams.MATCH_PARENT));
        }
        addView(strip);
    }

    /** The view to hand back to the adapter as convertView: the content of a recycled row. */
    public static View contentOf(View convertView) {
        return convertView instanceof SwipeMenuLayout
                ? ((SwipeMenuLayout) convertView).content : convertView;
    }

    /** The recycled row, closed, if it still holds the wrapper's content; else null. */
    public static SwipeMenuLayout reuse(View convertView, ContentViewWrapper wrapper, boolean swipable) {
        if (!wrapper.isReusable() || !(convertView instanceof SwipeMenuLayout)
                || ((SwipeMenuLayout) convertView).content != wrapper.getView()) {
            return null;
        }
        SwipeMenuLayout row = (SwipeMenuLayout) convertView;
        row.swipable = swipable;
        row.dragTo(0);
        return row;
    }

    public View getContentView() {
        return content;
    }

    public SwipeMenu getMenu() {
        return menu;
    }

    public boolean isOpen() {
        return open;
    }

    boolean canSwipe() {
        return swipable && menu.getWidth() > 0;
    }

    int getMenuWidth() {
        return menu.getWidth();
    }

    void dragTo(int x) {
        if (scroller != null) {
            scroller.forceFinished(true);
        }
        x = Math.max(0, Math.min(x, getMenuWidth()));
        open = x > 0;
        scrollTo(x, 0);
    }

    void smoothTo(int x, Interpolator interpolator) {
        open = x > 0;
        scroller = new Scroller(getContext(), interpolator);
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
        postInvalidateOnAnimation();
    }

    /** Index of the menu item under x (in this row's unscrolled coordinates), or -1. */
    int itemAt(float x) {
        float left = content.getWidth() - getScrollX();
        for (int i = 0; i < strip.getChildCount(); i++) {
            View item = strip.getChildAt(i);
            if (x >= left + item.getLeft() && x < left + item.getRight()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void computeScroll() {
        if (scroller != null && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.EXACTLY);
        }
        LayoutParams lp = content.getLayoutParams();
        content.measure(widthMeasureSpec, getChildMeasureSpec(heightMeasureSpec, 0,
                lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
        int height = content.getMeasuredHeight();
        strip.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(content.getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        content.layout(0, 0, width, height);
        strip.layout(width, 0, width + strip.getMeasuredWidth(), height);
    }
}
