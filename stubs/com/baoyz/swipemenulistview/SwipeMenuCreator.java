/*
 * Stand-in for the SwipeMenuListView library (not served by any registry): fills the menu of a
 * newly built row of a SwipeMenuListView.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
