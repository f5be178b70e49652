/*
 * Connects the brand page's pull-to-refresh frame to AttentionFragment.loadBrands. The spinner is
 * stopped by BrandResponseHandler.onFinish, or by loadBrands when the local query returns null.
 */
package com.brivinia.brivinia.attention;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class BrandRefreshHandler implements in.srain.cube.views.ptr.PtrHandler {
    final AttentionFragment owner;

    BrandRefreshHandler (AttentionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        owner.loadBrands();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the library's default check finds the list scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
