/*
 * Stand-in for the SwipeMenuExpandableListView library (not served by any registry): an
 * ExpandableListView whose swipable rows, built by a BaseSwipeMenuExpandableListAdapter, reveal a
 * menu when swiped to the left. Group and child clicks work as usual. A tap on a child's menu item
 * calls the listener with the child's positions; returning false closes the menu. Taps on a group
 * menu only close it. The adapter is wrapped as a plain ExpandableListAdapter, so the list recycles
 * group rows only as group rows and child rows only as child rows, whatever types it reports.
 */
package com.allen.expandablelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.baoyz.swipemenulistview.SwipeTouchHelper;

public class SwipeMenuExpandableListView extends ExpandableListView {

    public interface OnMenuItemClickListenerForExpandable {
        boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index);
    }

    SwipeMenuExpandableCreator creator;
    private OnMenuItemClickListenerForExpandable menuItemClickListener;
    private final SwipeTouchHelper swipe = new SwipeTouchHelper(this, new SwipeTouchHelper.Host() {
        @Override
        public boolean onMenuItemClick(SwipeMenuLayout row, int index) {
            long packed = getExpandableListPosition(getPositionForView(row));
            if (menuItemClickListener == null
                    || getPackedPositionType(packed) != PACKED_POSITION_TYPE_CHILD) {
                return false;
            }
            return menuItemClickListener.onMenuItemClick(getPackedPositionGroup(packed),
                    getPackedPositionChild(packed), row.getMenu(), index);
        }

        @Override
        public boolean superTouchEvent(MotionEvent event) {
            return SwipeMenuExpandableListView.super.onTouchEvent(event);
        }
    });

    public SwipeMenuExpandableListView(Context context) {
        super(context);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMenuCreator(SwipeMenuExpandableCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListenerForExpandable listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter instanceof BaseSwipeMenuExpandableListAdapter ? new Wrapper(adapter) : adapter);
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

    /** Hides the adapter's view types: the list then gives groups one type and children another. */
    private static class Wrapper implements ExpandableListAdapter {

        private final ExpandableListAdapter adapter;

        Wrapper(ExpandableListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getGroupCount() {
            return adapter.getGroupCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return adapter.getChildrenCount(groupPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return adapter.getGroup(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return adapter.getChild(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return adapter.getGroupId(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return adapter.getChildId(groupPosition, childPosition);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return adapter.getGroupView(groupPosition, isExpanded, convertView, parent);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            return adapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return adapter.isChildSelectable(groupPosition, childPosition);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            adapter.onGroupExpanded(groupPosition);
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            adapter.onGroupCollapsed(groupPosition);
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return adapter.getCombinedChildId(groupId, childId);
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return adapter.getCombinedGroupId(groupId);
        }
    }
}
