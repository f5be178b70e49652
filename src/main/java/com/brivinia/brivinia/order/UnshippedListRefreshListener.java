/*
 * Lets the user reload the unshipped-orders list by pulling it down. The pull frame checks
 * checkCanDoRefresh before a pull can start. onRefreshBegin then resets the fragment's unshipped
 * page counter to 1 and asks the fragment for the first page. All the state it touches belongs to
 * the fragment.
 */
package com.brivinia.brivinia.order;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh handler that restarts paging for its tab from page 1.
 */
class UnshippedListRefreshListener implements PtrHandler {
    final OrderFragment owner;

    UnshippedListRefreshListener(OrderFragment fragment) {
        owner = fragment;
    }

    public void onRefreshBegin(PtrFrameLayout frame) {
        // The page is reset before loading, so later scroll paging counts up from 1 again.
        owner.unshippedPageNum = 1;
        owner.loadUnshippedOrders();
    }

    /**
     * A pull starts only when the library reports that the content can be pulled down.
     */
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
