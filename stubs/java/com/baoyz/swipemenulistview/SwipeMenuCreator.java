// Stand-in for com.baoyz.swipemenulistview.SwipeMenuCreator (SwipeMenuListView library, not served
// by the registry). Only the member the app calls.
package com.baoyz.swipemenulistview;

/** Fills the swipe menu of a list row; the menu's view type is the row's adapter view type. */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
