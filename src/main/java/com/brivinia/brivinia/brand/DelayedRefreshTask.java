/*
 * Runnable that starts the style list's pull-to-refresh from code, passing true to autoRefresh.
 */
package com.brivinia.brivinia.brand;

class DelayedRefreshTask implements
        Runnable {

    final ClassifyFragment fragment;

    DelayedRefreshTask(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.styleRefresh.autoRefresh(true);
    }
}
