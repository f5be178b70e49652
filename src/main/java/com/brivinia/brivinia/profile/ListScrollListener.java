/*
 * Drives paging for MineFragment's favourites grid by reading and writing the fragment's page,
 * totalPages and loading fields directly. Only finger-up events are acted on.
 */
package com.brivinia.brivinia.profile;

import android.view.View;

import com.brivinia.brivinia.util.ScreenUtils;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

class ListScrollListener implements ObservableScrollViewCallbacks {

    final MineFragment fragment;
    ListScrollListener(MineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Load the next page once the fourth-last item comes within 1.5 screens
        if (scrollState==ScrollState.UP && fragment.gridView.getChildCount() > 4){
            // More than four children are required, which also keeps this index at 1 or above.
            View view = fragment.gridView.getChildAt(fragment.gridView.getChildCount()-4);
            int [] location = new int[2];
            view.getLocationOnScreen(location);
            // Needs a loaded product list, a page below totalPages and no request in flight; page
            // 2 of 3 advances to 3, but page 3 of 3 stops.
            if(fragment.products!=null && location[1]< ScreenUtils.getScreenHeight()*1.5 && fragment.page < fragment.totalPages && !fragment.loading){
                fragment.page ++;
                // Set before the request so another finger-up during loading cannot ask for the
                // same page again.
                fragment.loading = true;
                fragment.loadMoreFavorites();
            }
        }
    }
}
