package com.brivinia.brivinia.profile;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RefreshHandler implements PtrHandler {

    final MineFragment fragment;
    RefreshHandler(MineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View view, View view2) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, view, view2);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.page = 1;
        fragment.initListeners();
    }

}
