/*
 * Pull-to-refresh handler for the brand grid. A pull resets brandPageIndex to 0 and reloads the
 * brand products from the first request. A pull is allowed only when the library's default check
 * finds the grid content scrolled to its top.
 */
package com.brivinia.brivinia.heart;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class BrandRefreshListener implements PtrHandler {
    final HeartFragment heartFragment;

    BrandRefreshListener(HeartFragment fragment) {
        heartFragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        heartFragment.brandPageIndex = 0;
        heartFragment.loadBrandProducts();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
