/*
 * Pull-to-refresh handler for the brand list. A pull calls the fragment's loadBrands. A pull is
 * allowed only when the library's default check says the content can be pulled down.
 */
package com.brivinia.brivinia.brand;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class BrandRefreshHandler implements PtrHandler {
    final ClassifyFragment fragment;
    BrandRefreshHandler(ClassifyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadBrands();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
