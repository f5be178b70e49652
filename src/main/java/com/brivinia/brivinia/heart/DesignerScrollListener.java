/*
 * Starts loading the next designer match page when the list scrolls near the end of the matches
 * already loaded.
 */
package com.brivinia.brivinia.heart;

import android.widget.AbsListView;

class DesignerScrollListener implements AbsListView.OnScrollListener
{
    final HeartFragment heartFragment;

    DesignerScrollListener(HeartFragment fragment)
    {
        heartFragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Same rule as the brand grid: within 4 of the loaded count, pages remaining, nothing
        // loading. The loading flag is shared with the brand grid, so a running load on either
        // list blocks both.
        if (heartFragment.matches != null && heartFragment.matches.size() - 4 <= firstVisibleItem && heartFragment.designerPageIndex < heartFragment.designerPageCount && !heartFragment.loading)
        {
            heartFragment.designerPageIndex = heartFragment.designerPageIndex + 1;
            heartFragment.loading = true;
            heartFragment.loadMoreMatches();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
}
