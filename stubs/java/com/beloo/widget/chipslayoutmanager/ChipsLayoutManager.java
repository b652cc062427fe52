// Stand-in for com.beloo.widget.chipslayoutmanager.ChipsLayoutManager (com.beloo.widget:ChipsLayoutManager,
// not served by the registry). Written from the app's calls only: newBuilder(Context) and the
// Builder's setChildGravity, setGravityResolver, setMaxViewsInRow, setScrollingEnabled and build.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays RecyclerView items out like chips: left to right in rows that wrap when the next item does
 * not fit the width or the row already holds maxViewsInRow items, rows stacked top to bottom and
 * scrolled vertically when scrolling is enabled. Within a row each item is placed by its gravity
 * (the resolver's answer for its position, else the child gravity): the vertical part aligns it in
 * the row's height, the horizontal part of the row's first item aligns the whole row.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    private int childGravity = Gravity.CENTER_VERTICAL;
    private IChildGravityResolver gravityResolver;
    private int maxViewsInRow = Integer.MAX_VALUE;
    private boolean scrollingEnabled = true;

    /** How far the content is scrolled up, and its full height, in pixels. */
    private int scrollOffset;
    private int contentHeight;

    ChipsLayoutManager(Context context) {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager(context).new Builder();
    }

    /** Configures the manager it was made for; build() hands that manager out. */
    public class Builder {

        public Builder setChildGravity(int gravity) {
            childGravity = gravity;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver resolver) {
            gravityResolver = resolver;
            return this;
        }

        public Builder setMaxViewsInRow(int maxViews) {
            if (maxViews < 1) {
                throw new IllegalArgumentException("maxViewsInRow must be at least 1");
            }
            maxViewsInRow = maxViews;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            scrollingEnabled = enabled;
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    private int gravityOf(int position) {
        return gravityResolver != null ? gravityResolver.getItemGravity(position) : childGravity;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            scrollOffset = 0;
            contentHeight = 0;
            return;
        }

        int left = getPaddingLeft();
        int available = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());

        // Measure every item and group the positions into rows.
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int top = getPaddingTop();
        // Every item is bound and laid out on each pass, where the library lays out only what is
        // visible and recycles the rest.
        for (int position = 0; position < count; position++) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = widthWithMargins(child);
            boolean full = row.size() >= maxViewsInRow || (!row.isEmpty() && rowWidth + width > available);
            if (full) {
                top += layoutRow(row, rowWidth, left, available, top);
                row.clear();
                rowWidth = 0;
            }
            row.add(child);
            rowWidth += width;
        }
        top += layoutRow(row, rowWidth, left, available, top);
        contentHeight = top + getPaddingBottom();

        // Keep the scroll position inside the new content and move the fresh layout to it.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        offsetChildrenVertical(-scrollOffset);
    }

    private int widthWithMargins(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int heightWithMargins(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    /** Places one row at the given top and returns its height. */
    private int layoutRow(List<View> row, int rowWidth, int left, int available, int top) {
        if (row.isEmpty()) {
            return 0;
        }
        int rowHeight = 0;
        for (View child : row) {
            rowHeight = Math.max(rowHeight, heightWithMargins(child));
        }

        // The library uses gravity only to align items vertically and packs rows to the start by
        // default; here the first item's horizontal gravity moves the whole row.
        int rowGravity = gravityOf(getPosition(row.get(0))) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int x = left;
        if (rowGravity == Gravity.CENTER_HORIZONTAL) {
            x += Math.max(0, (available - rowWidth) / 2);
        } else if (rowGravity == Gravity.RIGHT || rowGravity == Gravity.END) {
            x += Math.max(0, available - rowWidth);
        }

        for (View child : row) {
            int width = widthWithMargins(child);
            int height = heightWithMargins(child);
            int vertical = gravityOf(getPosition(child)) & Gravity.VERTICAL_GRAVITY_MASK;
            int y = top;
            if (vertical == Gravity.CENTER_VERTICAL) {
                y += (rowHeight - height) / 2;
            } else if (vertical == Gravity.BOTTOM) {
                y += rowHeight - height;
            }
            layoutDecoratedWithMargins(child, x, y, x + width, y + height);
            x += width;
        }
        return rowHeight;
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - getHeight());
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled && maxScroll() > 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int delta = target - scrollOffset;
        if (delta != 0) {
            offsetChildrenVertical(-delta);
            scrollOffset = target;
        }
        return delta;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return Math.max(contentHeight, getHeight());
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        View child = findViewByPosition(position);
        if (child != null) {
            int top = getDecoratedTop(child) + scrollOffset - getPaddingTop();
            scrollOffset = Math.max(0, Math.min(top, maxScroll()));
        }
        requestLayout();
    }
}
