/*
 * Pull-to-refresh handler for SearchFragment: a pull resets page to 0 and re-sends the first-page
 * search through initListeners, leaving pageCount as it was; the default check allows a pull only
 * when the content is at its top.
 */
package com.brivinia.brivinia.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

// 搜索下拉刷新处理
class SearchRefreshHandler implements PtrHandler {

    final SearchFragment outerFragment;

    SearchRefreshHandler(SearchFragment searchFragment) {
        outerFragment = searchFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        outerFragment.page = 0;
        outerFragment.initListeners();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
