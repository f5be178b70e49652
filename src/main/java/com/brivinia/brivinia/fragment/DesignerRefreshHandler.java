/*
 * Pull-to-refresh handler for MatchDesignerFragment: a pull re-sends the designer-detail request
 * through initListeners, and the library's default check allows the pull only when the content is
 * scrolled to its top; DesignerDetailCallback.onFinish ends the refresh.
 */
package com.brivinia.brivinia.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

// 下拉刷新
class DesignerRefreshHandler implements PtrHandler {

    final MatchDesignerFragment outerFragment;

    DesignerRefreshHandler(MatchDesignerFragment designerFragment) {
        outerFragment = designerFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        outerFragment.initListeners();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

}
