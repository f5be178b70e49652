/*
 * Pull-to-refresh callback for ClassifyFragment's style list. The library asks checkCanDoRefresh
 * whether a pull may start, and onRefreshBegin then has the fragment reload its styles.
 */
package com.brivinia.brivinia.brand;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

//cubehandler
class StyleRefreshHandler implements PtrHandler {
    /**
     * Pull-to-refresh for the style list.
     */
    final ClassifyFragment fragment;

    /**
     * Every refresh acts on this one fragment instance, given at construction.
     */
    StyleRefreshHandler(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    //重新加载风格
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads styles from the first response, replacing appended pages.
        fragment.loadStyles();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                     View header) {
        // A pull is allowed only when the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

}
