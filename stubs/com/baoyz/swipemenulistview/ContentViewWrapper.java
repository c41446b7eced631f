/*
 * Stand-in for the SwipeMenuListView library (not served by any registry): the content view an
 * adapter built for a row, and whether it was recycled (true) or newly inflated (false). A row
 * whose content is newly inflated gets a new swipe layout and a new menu from the creator.
 */
package com.baoyz.swipemenulistview;

import android.view.View;

public class ContentViewWrapper {

    private final View view;
    private final boolean reusable;

    public ContentViewWrapper(View view, boolean reusable) {
        this.view = view;
        this.reusable = reusable;
    }

    public View getView() {
        return view;
    }

    public boolean isReusable() {
        return reusable;
    }
}
