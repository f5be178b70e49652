/*
 * Connects the pull-to-refresh layout to CatalogFragment. A pull is allowed only when the
 * library's default check reports that the content can be pulled down. A refresh resets
 * currentPage to 1 and calls initListeners, which requests the first page again.
 */
package com.brivinia.brivinia.brand;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CatalogPtrHandler implements PtrHandler {

    final CatalogFragment fragment;
    CatalogPtrHandler(CatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.currentPage = 1;
        fragment.initListeners();
    }
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header){
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
