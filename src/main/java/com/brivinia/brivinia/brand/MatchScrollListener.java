/*
 * Loads the next page of matches as the user scrolls near the end of the grid.
 */
package com.brivinia.brivinia.brand;

import android.widget.AbsListView;

class MatchScrollListener implements AbsListView.OnScrollListener {

    MatchingFragment fragment;

    MatchScrollListener(MatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // load the next page once the list nears its end
        if( fragment.matches!= null && (fragment.matches.size()-6) <= firstVisibleItem
                && fragment.page< fragment.totalPages & !fragment.loading){
            // Example: with 16 matches, the load starts once the first visible item reaches 10.
            // page moves ahead before the request is sent, and MoreMatchResponse steps it back if
            // the request fails. loading blocks repeat loads until the response finishes.
            fragment.page++;
            fragment.loading = true;
            fragment.loadMoreMatches();
        }
    }

}
