/*
 * Connects the pull-to-refresh layout to BrandFragment. A pull is allowed only when the library's
 * default check says the content can be pulled down. A refresh resets page to 1 before calling
 * initListeners.
 */
package com.brivinia.brivinia.brand;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class BrandPtrHandler implements PtrHandler {

    final BrandFragment fragment;
    BrandPtrHandler(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.page = 1;
        fragment.initListeners();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header){
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
