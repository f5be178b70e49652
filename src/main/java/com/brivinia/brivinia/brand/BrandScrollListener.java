package com.brivinia.brivinia.brand;

import android.view.View;

import com.brivinia.brivinia.util.ScreenUtils;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

/**
 * Requests the next brand page when an upward drag ends near the bottom of the grid.
 */
class BrandScrollListener implements ObservableScrollViewCallbacks {

    final BrandFragment fragment;
    BrandScrollListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int scrollY,boolean firstScroll, boolean dragging) {

    }
    @Override
    public void onDownMotionEvent() {

    }
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // More than four children are required so that the fourth-from-last child exists.
        if(scrollState == ScrollState.UP && fragment.gridView.getChildCount() > 4) {
            // load the next page once the fourth-from-last item comes near the screen
            View view = fragment.gridView.getChildAt(fragment.gridView.getChildCount() - 4);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // With a 1920px screen the trigger line is at 2880px. loading stays true until
            // BrandMoreHandler.onFinish clears it, which blocks duplicate requests.
            if (fragment.products != null && location[1] < ScreenUtils.getScreenHeight() * 1.5 && fragment.page < fragment.totalPages && !fragment.loading) {
                fragment.page++;
                fragment.loading = true;
                fragment.reloadDetail();
            }
        }
    }
}
