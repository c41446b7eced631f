/*
 * Stand-in for the SwipeMenuExpandableListView library (not served by any registry): fills the
 * menu of a newly built swipable group or child row. For a child, the adapter's
 * getChildViewAndReUsable and then getChildType have just been called for that same row.
 */
package com.allen.expandablelistview;

import com.baoyz.swipemenulistview.SwipeMenu;

public interface SwipeMenuExpandableCreator {

    void createGroup(SwipeMenu menu);

    void createChild(SwipeMenu menu);
}
