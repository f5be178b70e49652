/*
 * Loads the next result page once the grid scrolls near the end of the products loaded so far.
 */
package com.brivinia.brivinia.fragment;

import android.widget.AbsListView;

//搜索结果滚动监听
class SearchScrollListener implements AbsListView.OnScrollListener {

    final SearchFragment outerFragment;

    SearchScrollListener(SearchFragment searchFragment) {
        outerFragment = searchFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Fires when the first visible item is within 8 of the product count (for example, 20
        // products trigger at item 12), provided page is below pageCount and loadingMore is clear;
        // this listener only ever sets loadingMore.
        if ((null != outerFragment.products)
                && ((outerFragment.products.size() - 8) <= firstVisibleItem)
                && (outerFragment.page < outerFragment.pageCount)
                && !outerFragment.loadingMore) {

            outerFragment.page++;
            outerFragment.loadingMore = true;
            outerFragment.loadNextPage();
        }
    }
}
