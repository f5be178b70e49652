/*
 * Loads more styles as the list nears its end. Once the first visible row is within six rows of
 * the last loaded style, more pages remain and no load is running, it advances page, sets loading
 * and calls loadStylesPage.
 */
package com.brivinia.brivinia.brand;

import android.widget.AbsListView;

class StyleScrollListener implements AbsListView.OnScrollListener {

    final ClassifyFragment fragment;

    StyleScrollListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    //滚动到接近末尾时加载下一页
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (fragment.styles != null
                && firstVisibleItem >= fragment.styles.size() - 6) {
            if (fragment.page < fragment.totalPages && !fragment.loading) {
                fragment.page += 1;
                fragment.loading = true;
                fragment.loadStylesPage();
            }

        }
    }
}
