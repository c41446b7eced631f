/*
 * Stand-in for the SwipeMenuExpandableListView library (not served by any registry): an
 * expandable adapter whose group and child rows are built by the *ViewAndReUsable methods and shown
 * inside swipe rows. convertView is always that adapter's own content view of the same kind (the
 * list never offers a group's view to a child or the reverse). A newly built row gets a new menu
 * from the list's creator when it is swipable; for a child the order is getChildViewAndReUsable,
 * getChildType, createChild, then the menu's views are built.
 */
package com.allen.expandablelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.baoyz.swipemenulistview.ContentViewWrapper;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuLayout;

public abstract class BaseSwipeMenuExpandableListAdapter extends BaseExpandableListAdapter {

    public abstract boolean isGroupSwipable(int groupPosition);

    public abstract boolean isChildSwipable(int groupPosition, int childPosition);

    public abstract ContentViewWrapper getGroupViewAndReUsable(int groupPosition, boolean isExpanded,
                                                               View convertView, ViewGroup parent);

    public abstract ContentViewWrapper getChildViewAndReUsable(int groupPosition, int childPosition,
                                                               boolean isLastChild, View convertView, ViewGroup parent);

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ContentViewWrapper wrapper = getGroupViewAndReUsable(groupPosition, isExpanded,
                SwipeMenuLayout.contentOf(convertView), parent);
        boolean swipable = isGroupSwipable(groupPosition);
        SwipeMenuLayout row = SwipeMenuLayout.reuse(convertView, wrapper, swipable);
        if (row != null) {
            return row;
        }
        SwipeMenu menu = new SwipeMenu(parent.getContext());
        if (swipable && creatorOf(parent) != null) {
            creatorOf(parent).createGroup(menu);
        }
        return new SwipeMenuLayout(wrapper.getView(), menu, swipable);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ContentViewWrapper wrapper = getChildViewAndReUsable(groupPosition, childPosition, isLastChild,
                SwipeMenuLayout.contentOf(convertView), parent);
        boolean swipable = isChildSwipable(groupPosition, childPosition);
        SwipeMenuLayout row = SwipeMenuLayout.reuse(convertView, wrapper, swipable);
        if (row != null) {
            return row;
        }
        getChildType(groupPosition, childPosition);
        SwipeMenu menu = new SwipeMenu(parent.getContext());
        if (swipable && creatorOf(parent) != null) {
            creatorOf(parent).createChild(menu);
        }
        return new SwipeMenuLayout(wrapper.getView(), menu, swipable);
    }

    private static SwipeMenuExpandableCreator creatorOf(ViewGroup parent) {
        return parent instanceof SwipeMenuExpandableListView
                ? ((SwipeMenuExpandableListView) parent).creator : null;
    }
}
