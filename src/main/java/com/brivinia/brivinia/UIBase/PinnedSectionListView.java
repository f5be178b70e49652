/*
 * After the list draws its rows, dispatchDraw walks back from the first visible row to the nearest
 * section row. It builds that row's view through the adapter and draws it on top at the list's top
 * padding. While the same section stays pinned, its view is passed back as the convertView.
 * Nothing is pinned unless the adapter implements PinnedSectionListAdapter.
 */
package com.brivinia.brivinia.UIBase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that draws the section row above its first visible row pinned at its top edge,
 * until the next section row pushes it up. The adapter names the view types of section rows.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        /**
         * Whether rows of this view type are sections.
         */
        boolean isItemSection(int viewType);
    }

    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x50000000, 0});
    private boolean shadowVisible = true;
    private View pinnedView;
    /**
     * This is the position of the section pinnedView was built for. -1 means none yet, so the
     * first pin passes no convertView.
     */
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    private boolean isSection(PinnedSectionListAdapter adapter, int position) {
        return position < adapter.getCount() && adapter.isItemSection(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!(getAdapter() instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) getAdapter();
        int first = getFirstVisiblePosition();
        int section = first;
        while (section >= 0 && !isSection(adapter, section)) {
            section--;
        }
        // Nothing is pinned when no section lies above, or when the first row is itself a section
        // still wholly in place.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        pinnedView = adapter.getView(section, section == pinnedPosition ? pinnedView : null, this);
        pinnedPosition = section;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The view is not a child of the list, so it is measured here: exact inner width, and
        // whatever height its content wants.
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = pinnedView.getMeasuredHeight();
        pinnedView.layout(0, 0, width, height);
        int top = getPaddingTop();
        for (int i = 1; i < getChildCount(); i++) {
            if (isSection(adapter, first + i)) {
                // When the next visible section row comes within the pinned height of the top, the
                // pinned view slides up with it. A height of 40 and a next-section top of 30 give
                // top = min(paddingTop, -10) = -10.
                top = Math.min(top, getChildAt(i).getTop() - height);
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        pinnedView.draw(canvas);
        if (shadowVisible) {
            // The shadow hangs below the pinned view and is an eighth of its height tall: 5px for
            // a 40px view.
            shadow.setBounds(0, height, width, height + height / 8);
            shadow.draw(canvas);
        }
        canvas.restore();
    }
}
