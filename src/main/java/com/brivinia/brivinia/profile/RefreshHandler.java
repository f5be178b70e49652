/*
 * Reloads MineFragment from its first page on pull-to-refresh, allowing the pull through the
 * library's default content check and then rerunning initListeners.
 */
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
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reset before the reload so loadFavorites asks for page 1.
        fragment.page = 1;
        fragment.initListeners();
    }

}
