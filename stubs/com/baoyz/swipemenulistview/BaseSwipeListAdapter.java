/*
 * Stand-in for the SwipeMenuListView library (not served by any registry): an adapter whose rows
 * are built by getViewAndReusable and shown inside a swipe row. The convertView given to
 * getViewAndReusable is always the content view that call returned before, never the swipe row.
 * When it reports a newly built content view, a new row is made and the list's SwipeMenuCreator
 * fills its menu; a recycled row comes back closed with its menu kept.
 */
package com.baoyz.swipemenulistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseSwipeListAdapter extends BaseAdapter {

    public abstract ContentViewWrapper getViewAndReusable(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentViewWrapper wrapper = getViewAndReusable(position, SwipeMenuLayout.contentOf(convertView), parent);
        SwipeMenuLayout row = SwipeMenuLayout.reuse(convertView, wrapper, true);
        if (row != null) {
            return row;
        }
        SwipeMenu menu = new SwipeMenu(parent.getContext());
        if (parent instanceof SwipeMenuListView && ((SwipeMenuListView) parent).creator != null) {
            ((SwipeMenuListView) parent).creator.create(menu);
        }
        return new SwipeMenuLayout(wrapper.getView(), menu, true);
    }
}
