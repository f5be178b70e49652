// Stand-in for the swipemenulistview SwipeMenuListView: a ListView whose rows slide left on a
// horizontal swipe to reveal the menu that the SwipeMenuCreator built for them; tapping a menu item
// calls the OnMenuItemClickListener with the row's position and the item's index.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private Row touchedRow;
    private Row openRow;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean swiping;
    private boolean swallowing;

    /**
     * Only the layout inflation constructor exists here; the library also offers others.
     */
    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchedRow = child instanceof Row ? (Row) child : null;
                startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
                // A touch outside the open row only closes it.
                swallowing = openRow != null && openRow != touchedRow;
                if (swallowing) {
                    close(openRow);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (swallowing) {
                    return true;
                }
                float dx = event.getX() - downX;
                if (!swiping && touchedRow != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    int scroll = Math.max(0, Math.min(touchedRow.menuWidth(), (int) (startScroll - dx)));
                    // Rows jump to their new offset at once, whereas the library animates opening
                    // and closing with a scroller.
                    touchedRow.scrollTo(scroll, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swallowing) {
                    return true;
                }
                if (swiping) {
                    if (touchedRow.getScrollX() > touchedRow.menuWidth() / 2) {
                        // Releasing past half the menu width snaps the row open; anything less
                        // closes it, and neither step is animated here, unlike the library.
                        touchedRow.scrollTo(touchedRow.menuWidth(), 0);
                        openRow = touchedRow;
                    } else {
                        close(touchedRow);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void close(Row row) {
        row.scrollTo(0, 0);
        if (openRow == row) {
            openRow = null;
        }
    }

    /** A list row: the adapter's view, with the menu items laid out beyond its right edge. */
    private class Row extends ViewGroup {
        final SwipeMenu menu = new SwipeMenu();
        int position;

        Row(View content) {
            super(SwipeMenuListView.this.getContext());
            addView(content);
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                // Each item shows only its icon on its background, never a title as the library
                // can.
                ImageView button = new ImageView(getContext());
                button.setImageDrawable(item.icon);
                button.setBackground(item.background);
                button.setScaleType(ImageView.ScaleType.CENTER);
                button.setLayoutParams(new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                final int index = i;
                button.setOnClickListener(v -> {
                    if (onMenuItemClickListener == null
                            || !onMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                        close(this);
                    }
                });
                addView(button);
            }
        }

        int menuWidth() {
            int width = 0;
            for (int i = 1; i < getChildCount(); i++) {
                width += getChildAt(i).getMeasuredWidth();
            }
            return width;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View content = getChildAt(0);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
            int height = content.getMeasuredHeight();
            for (int i = 1; i < getChildCount(); i++) {
                View button = getChildAt(i);
                button.measure(MeasureSpec.makeMeasureSpec(button.getLayoutParams().width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int x = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
                x += child.getMeasuredWidth();
            }
        }
    }

    /** Wraps the caller's adapter, putting each of its views in a Row. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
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
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = (Row) convertView;
            View content = adapter.getView(position, row == null ? null : row.getChildAt(0), parent);
            if (row == null || row.getChildAt(0) != content) {
                row = new Row(content);
            }
            close(row);
            row.position = position;
            return row;
        }
    }
}
