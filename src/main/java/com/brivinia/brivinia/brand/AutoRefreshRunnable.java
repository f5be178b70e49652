/*
 * Makes the fragment's refresh layout start a refresh by itself; MatchingFragment posts this once
 * its views are built.
 */
package com.brivinia.brivinia.brand;

class AutoRefreshRunnable implements Runnable {

    MatchingFragment fragment;

    AutoRefreshRunnable(MatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.autoRefresh(true);
    }

}
