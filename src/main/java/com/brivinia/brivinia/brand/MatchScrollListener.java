package com.brivinia.brivinia.brand;

import android.widget.AbsListView;

class MatchScrollListener implements AbsListView.OnScrollListener {

    MatchingFragment dad;

    MatchScrollListener(MatchingFragment fragment) {
        dad = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // load the next page once the list nears its end
        if( dad.matches!= null && (dad.matches.size()-6) <= firstVisibleItem
                && dad.page< dad.totalPages & !dad.loading){
            // page is bumped before the request. loading stays true until MoreMatchResponse resets
            // it. Example: with 16 matches, paging fires once the first visible item reaches 10.
            dad.page++;
            dad.loading = true;
            dad.loadMoreMatches();
        }
    }

}
