/*
 * Stand-in for the SwipeMenuListView library (not served by any registry): the menu items of one
 * row, in index order. getTitleTextView returns the TextView that shows the item on screen, so a
 * colour set on it later shows at once.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final Context context;
    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();
    private final List<TextView> views = new ArrayList<TextView>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public TextView getTitleTextView(int index) {
        return getViews().get(index);
    }

    List<TextView> getViews() {
        for (int i = views.size(); i < items.size(); i++) {
            views.add(items.get(i).createView(context));
        }
        return views;
    }

    int getItemWidth(int index) {
        return items.get(index).getWidth();
    }

    int getWidth() {
        int width = 0;
        for (SwipeMenuItem item : items) {
            width += item.getWidth();
        }
        return width;
    }
}
