/*
 * Gives the unpaid-orders list endless scrolling. Every scroll event compares the visible position
 * with the fragment's unpaid list size, page counters and the isLoading flag. When all of them
 * allow it, the listener raises the page number and asks the fragment for the next page. isLoading
 * is one field on the fragment shared with the other tabs' listeners, so a load on any tab blocks
 * paging on all of them.
 */
package com.brivinia.brivinia.order;

import android.widget.AbsListView;

/**
 * Loads the next page when the user scrolls near the end of the list.
 */
class UnpaidListScrollListener implements AbsListView.OnScrollListener {
    final OrderFragment owner;

    UnpaidListScrollListener(OrderFragment fragment) {
        owner = fragment;
    }

    /**
     * Paging depends only on position, which onScroll checks, so state changes need no handling.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the first visible row is within 3 of the end while pages remain and nothing
        // is loading. For example, 20 rows trigger at position 17.
        if(owner.unpaidOrders != null && owner.unpaidOrders.size() - 3 <= firstVisibleItem && owner.unpaidPageNum < owner.unpaidTotalPages && !owner.isLoading) {
            // The page and the flag are set before the request, so further onScroll calls during
            // the load are ignored.
            owner.unpaidPageNum = 1 + owner.unpaidPageNum;
            owner.isLoading = true;
            owner.loadMoreUnpaidOrders();
        }
    }
}
