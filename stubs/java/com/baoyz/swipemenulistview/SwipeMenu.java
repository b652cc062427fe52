// Stand-in for com.baoyz.swipemenulistview.SwipeMenu (SwipeMenuListView library, not served by the
// registry). Members the app calls (getViewType, addMenuItem) plus what SwipeMenuListView reads.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The options revealed when a row is swiped, built for the row's adapter view type. */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();
    private final int viewType;

    SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
