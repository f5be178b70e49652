/*
 * Holds plain fields with no logic of its own: zoom and parallax both start on, and the getters
 * only read those two flags.
 */
package com.brivinia.brivinia.pulltozoom;

import android.view.View;

/**
 * The state of a pull-to-zoom scroll view that ScrollOffsetListener reads: the scroll view, its
 * header and the header's height, and whether zooming and the parallax header are on.
 */
class ScrollHelper {
    static final String TAG = "ScrollHelper";

    /**
     * The callback receives the new left and top scroll offsets, then the old ones.
     */
    interface ScrollListener {
        void onScrollChanged(int left, int top, int oldLeft, int oldTop);
    }

    View scrollView;
    View headerView;
    int headerHeight;
    boolean zoomEnabled = true;
    boolean parallax = true;

    boolean isZoomEnabled() {
        return zoomEnabled;
    }

    boolean isParallax() {
        return parallax;
    }
}
