// Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView (SwipeMenuListView library, not served
// by the registry). Members the app calls: setMenuCreator, setOnMenuItemClickListener and the
// OnMenuItemClickListener interface; setAdapter is taken over to add the menus to the rows.
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A ListView whose rows slide left under a horizontal swipe to show a menu of option tiles. The
 * menu of a row is built by the {@link SwipeMenuCreator} for the row's adapter view type; a tap on
 * a tile reports the row position, the menu and the tile index to the
 * {@link OnMenuItemClickListener}, and the row closes unless the listener returns true. Only one
 * row is open at a time; touching elsewhere closes it.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private SwipeRow touchRow;
    private SwipeRow openRow;
    private int startOffset;
    private boolean swiping;
    private boolean verticalGesture;
    private boolean swallowGesture;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private SwipeRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                verticalGesture = false;
                swallowGesture = false;
                touchRow = rowAt(downX, downY);
                // A touch outside the open row's tiles only closes that row.
                if (openRow != null && (openRow != touchRow || downX < openRow.getWidth() - openRow.offset)) {
                    openRow.slideTo(0);
                    openRow = null;
                    swallowGesture = true;
                    return true;
                }
                startOffset = touchRow != null ? touchRow.offset : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipe(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (swallowGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swallowGesture = false;
            }
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            startSwipe(ev);
        }
        if (swiping) {
            if (action == MotionEvent.ACTION_MOVE) {
                touchRow.setOffset(startOffset + (int) (downX - ev.getX()));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swiping = false;
                // Past half the menu width the row snaps open, otherwise it closes again.
                if (touchRow.offset > touchRow.menuWidth / 2) {
                    touchRow.slideTo(touchRow.menuWidth);
                    openRow = touchRow;
                } else {
                    touchRow.slideTo(0);
                    if (openRow == touchRow) {
                        openRow = null;
                    }
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Starts a row swipe once the finger has moved sideways more than up or down. */
    private boolean startSwipe(MotionEvent ev) {
        if (swiping) {
            return true;
        }
        if (verticalGesture || touchRow == null || touchRow.menuWidth == 0) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // The library starts a swipe after a few dp sideways and turns vertical after a few dp up
        // or down; here both wait for the system touch slop.
        if (dy > touchSlop && dy >= dx) {
            verticalGesture = true;
            return false;
        }
        if (dx > touchSlop && dx > dy) {
            swiping = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // The list drops its pending press or scroll for this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return false;
    }

    private SwipeMenu createMenu(int viewType) {
        SwipeMenu menu = new SwipeMenu(viewType);
        if (menuCreator != null) {
            menuCreator.create(menu);
        }
        return menu;
    }

    /** Wraps the app's adapter: each row view is put in a {@link SwipeRow} with its menu. */
    private final class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
            int viewType = adapter.getItemViewType(position);
            if (row != null && row.viewType != viewType) {
                row = null;
            }
            View content = adapter.getView(position, row != null ? row.content : null, parent);
            if (row == null) {
                row = new SwipeRow(getContext(), content, createMenu(viewType), viewType);
            } else {
                row.setContent(content);
            }
            if (row == openRow) {
                openRow = null;
            }
            row.position = position;
            row.setOffset(0);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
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
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /** A list row: the app's row view on top, the menu tiles just beyond its right edge. */
    private final class SwipeRow extends ViewGroup {

        View content;
        final LinearLayout menuView;
        final SwipeMenu menu;
        final int viewType;
        final int menuWidth;
        int position;
        int offset;
        private ValueAnimator animator;

        SwipeRow(Context context, View content, SwipeMenu menu, int viewType) {
            super(context);
            this.menu = menu;
            this.viewType = viewType;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            int width = 0;
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                menuView.addView(createTile(item, i), new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                width += item.getWidth();
            }
            menuWidth = width;
            addView(menuView);
            setContent(content);
        }

        private View createTile(SwipeMenuItem item, final int index) {
            LinearLayout tile = new LinearLayout(getContext());
            tile.setOrientation(LinearLayout.VERTICAL);
            tile.setGravity(Gravity.CENTER);
            tile.setId(item.getId());
            if (item.getBackgroundResource() != 0) {
                tile.setBackgroundResource(item.getBackgroundResource());
            }
            if (item.getIconResource() != 0) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(item.getIconResource());
                tile.addView(icon);
            }
            if (item.getTitle() != null) {
                TextView title = new TextView(getContext());
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                title.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                tile.addView(title);
            }
            tile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean keepOpen = menuItemClickListener != null
                            && menuItemClickListener.onMenuItemClick(position, menu, index);
                    if (!keepOpen) {
                        slideTo(0);
                        if (openRow == SwipeRow.this) {
                            openRow = null;
                        }
                    }
                }
            });
            return tile;
        }

        void setContent(View view) {
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 0);
        }

        void setOffset(int value) {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            applyOffset(value);
        }

        private void applyOffset(int value) {
            offset = Math.max(0, Math.min(value, menuWidth));
            content.setTranslationX(-offset);
            menuView.setTranslationX(-offset);
        }

        void slideTo(int target) {
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(offset, target);
            animator.setDuration(150);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    applyOffset((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            int contentHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            content.layout(0, 0, width, height);
            menuView.layout(width, 0, width + menuWidth, height);
        }
    }
}
