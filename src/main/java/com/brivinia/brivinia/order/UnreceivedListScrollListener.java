/*
 * Gives the unreceived-orders list endless scrolling. Each scroll event checks the fragment's
 * unreceived list size, page counters and the isLoading flag. When they allow it, the listener
 * raises the page number and requests the next page. isLoading is a single fragment field shared
 * with the other tabs' scroll listeners, so one tab's load holds back paging everywhere.
 */
package com.brivinia.brivinia.order;

import android.widget.AbsListView;

/**
 * Loads the next page when the user scrolls near the end of the list.
 */
class UnreceivedListScrollListener implements AbsListView.OnScrollListener {
    final OrderFragment owner;

    UnreceivedListScrollListener(OrderFragment fragment) {
        owner = fragment;
    }

    /**
     * Nothing happens on state changes, because paging is decided from position alone in onScroll.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the first visible row is within 3 of the end while pages remain and nothing
        // is loading. For example, 20 rows trigger at position 17.
        if(owner.unreceivedOrders != null && owner.unreceivedOrders.size() - 3 <= firstVisibleItem && owner.unreceivedPageNum < owner.unreceivedTotalPages && !owner.isLoading) {
            // The page and the flag are set before the request, so further onScroll calls during
            // the load are ignored.
            owner.unreceivedPageNum = 1 + owner.unreceivedPageNum;
            owner.isLoading = true;
            owner.loadMoreUnreceivedOrders();
        }
    }
}
