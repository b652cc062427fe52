// Stand-in for com.baoyz.swipemenulistview.SwipeMenuItem (SwipeMenuListView library, not served by
// the registry). The setters the app calls, and the values SwipeMenuListView reads back.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.view.View;

/** One option of a swipe menu: a tile of the given width with background, icon and title. */
public class SwipeMenuItem {

    private int id = View.NO_ID;
    private int backgroundResource;
    private int iconResource;
    private String title;
    private int titleColor;
    private int titleSize;
    private int width;

    /**
     * The context is ignored; the library keeps it to load the background and icon drawables.
     */
    public SwipeMenuItem(Context context) {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBackground(int resId) {
        this.backgroundResource = resId;
    }

    public void setIcon(int resId) {
        this.iconResource = resId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }

    /** Title size in sp. */
    public void setTitleSize(int size) {
        this.titleSize = size;
    }

    /** Tile width in pixels. */
    public void setWidth(int width) {
        this.width = width;
    }

    int getId() {
        return id;
    }

    int getBackgroundResource() {
        return backgroundResource;
    }

    int getIconResource() {
        return iconResource;
    }

    String getTitle() {
        return title;
    }

    int getTitleColor() {
        return titleColor;
    }

    int getTitleSize() {
        return titleSize;
    }

    int getWidth() {
        return width;
    }
}
