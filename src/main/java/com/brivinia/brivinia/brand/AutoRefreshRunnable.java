package com.brivinia.brivinia.brand;

/**
 * Posted 150 ms after MatchingFragment sets up its views. It acts only on refreshLayout.
 */
class AutoRefreshRunnable implements Runnable {

    MatchingFragment dad;

    AutoRefreshRunnable(MatchingFragment fragment) {
        dad = fragment;
    }

    @Override
    public void run() {
        dad.refreshLayout.autoRefresh(true);
    }

}
