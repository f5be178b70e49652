/*
 * Pull-to-refresh callback for MatchingFragment that resets its paging and reloads matches.
 */
package com.brivinia.brivinia.brand;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh handler that restarts paging from page 1.
 */
class MatchingRefreshHandler implements PtrHandler {

    MatchingFragment fragment;

    MatchingRefreshHandler(MatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The page must be reset before loadMatches so that the request fetches the first page
        // instead of the next one.
        fragment.page = 1;
        fragment.loadMatches();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the content is scrolled to its top, using the
        // library's default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
