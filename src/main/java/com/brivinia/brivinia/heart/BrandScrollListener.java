/*
 * Starts loading the next brand product page when the grid scrolls near the end of the products
 * already loaded.
 */
package com.brivinia.brivinia.heart;

import android.widget.AbsListView;

class BrandScrollListener implements AbsListView.OnScrollListener
{

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Fires when the first visible item is within 4 of the loaded count, pages remain and no
        // load runs. Example: 16 products, index 1, count 3; at first visible 12 the index becomes
        // 2 and loading is set, and ProductLoadMoreHandler clears it when the request finishes.
        if (heartFragment.products != null && heartFragment.products.size() - 4 <= firstVisibleItem && heartFragment.brandPageIndex < heartFragment.brandPageCount && !heartFragment.loading)
        {
            heartFragment.brandPageIndex = heartFragment.brandPageIndex + 1;
            heartFragment.loading = true;
            heartFragment.loadMoreBrandProducts();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    final HeartFragment heartFragment;

    BrandScrollListener(HeartFragment fragment)
    {
        heartFragment = fragment;
    }
}
