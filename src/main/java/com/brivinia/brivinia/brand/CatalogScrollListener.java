/*
 * Starts loading the next catalog page from the grid's scroll callbacks. It advances currentPage
 * and sets loading before calling loadMoreProducts.
 */
package com.brivinia.brivinia.brand;

import android.widget.AbsListView;

class CatalogScrollListener implements AbsListView.OnScrollListener {
    final CatalogFragment fragment;
    CatalogScrollListener(CatalogFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
            // load the next page when the first visible item is within 8 of the end
            if (fragment.products != null && fragment.products.size() - 8 <= firstVisibleItem && fragment.currentPage < fragment.totalPages && !fragment.loading) {
                fragment.currentPage++;
                fragment.loading = true;
                fragment.loadMoreProducts();
            }
    }
}
