/*
 * Builds a carousel in code: a ViewPager fills the frame, and a LinearLayout of dots sits over its
 * bottom centre. setPages installs an adapter that asks the creator for a new Holder for each
 * page. The listener added in the constructor repaints the dots whenever a page is selected. Call
 * setPages first, then setPageIndicator, then startTurning. setPages clears the dots and stops the
 * timer, and the dot count is read from the pages when setPageIndicator runs.
 */
package com.brivinia.brivinia.UIBase;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of pages on a ViewPager, with an optional row of indicator dots over its bottom edge.
 * Each page gets its own Holder from the creator passed to setPages, which makes the page's view
 * and binds the page's data to it. Once started, the pages turn one by one and wrap to the first.
 */
public class ConvenientBanner extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout indicator;
    /**
     * Starts as an empty list, so the timer and the dot loop see zero pages before setPages is
     * called.
     */
    private List<?> pages = new ArrayList<Object>();
    private int[] indicatorIds;
    private long turningTime;

    /**
     * Moves one page on and reposts itself, so it keeps running until removeCallbacks(turn). With
     * 3 pages, page 2 goes to (2 + 1) % 3 = 0, the first page.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 0) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
            }
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Fires for swipes and for the timer's setCurrentItem alike, so the dots follow either
        // one.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /**
     * Shows the pages from the first one, without indicator dots and without turning.
     */
    public ConvenientBanner setPages(final CBViewHolderCreator creator, final List<?> pages) {
        this.pages = pages;
        // A new page list never turns until startTurning is called again.
        removeCallbacks(turn);
        indicator.removeAllViews();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page that is instantiated gets a fresh Holder, so pages never share one.
                Holder holder = (Holder) creator.createHolder();
                View view = holder.createView(getContext());
                holder.UpdateUI(getContext(), position, pages.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view returned by instantiateItem is the key object, which is why
                // isViewFromObject compares by identity.
                container.removeView((View) object);
            }
        });
        return this;
    }

    /**
     * One dot a page: ids[0] is drawn for the other pages, ids[1] for the current one.
     */
    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicator.removeAllViews();
        // This is 4dp in pixels; at density 2 each dot gets 8px of padding on every side.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, padding, padding, padding);
            indicator.addView(dot);
        }
        // Paints the dots for the page already showing, because no page-change event comes for
        // that page.
        showIndicator(pager.getCurrentItem());
        return this;
    }

    private void showIndicator(int position) {
        // The loop only covers existing dots, so with no dots indicatorIds is never read.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
    }

    /**
     * Turns to the next page every time milliseconds.
     */
    public ConvenientBanner startTurning(long time) {
        turningTime = time;
        // Removing the pending turn first keeps only one queued, so calling startTurning twice
        // does not double the speed.
        removeCallbacks(turn);
        postDelayed(turn, time);
        return this;
    }
}
