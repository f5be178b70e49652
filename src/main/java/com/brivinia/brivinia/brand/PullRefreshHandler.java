/*
 * Pull-to-refresh callback for ClassifyFragment. A completed pull reloads the catalog through
 * loadCatalog. A pull may begin only when the library's default check finds the content scrolled
 * to its top.
 */
package com.brivinia.brivinia.brand;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

//刷新目录
class PullRefreshHandler implements PtrHandler {
    final ClassifyFragment fragment;

    PullRefreshHandler(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadCatalog();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

}
