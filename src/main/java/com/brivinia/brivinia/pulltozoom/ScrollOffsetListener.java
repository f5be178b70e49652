/*
 * Moves the zoom header at a reduced rate while a scroll offset lies inside the header's height,
 * and resets the header outside that band.
 */
package com.brivinia.brivinia.pulltozoom;

import android.util.Log;
import android.widget.ScrollView;

class ScrollOffsetListener implements ScrollHelper.ScrollListener {
    final ScrollHelper helper;
    
    ScrollOffsetListener(final ScrollHelper helper) {
        super();
        this.helper = helper;
    }
    
    @Override
    public void onScrollChanged(final int left, final int top, final int oldLeft, final int oldTop) {
        if (this.helper.isZoomEnabled() && this.helper.isParallax()) {
            Log.d(ScrollHelper.TAG, "onScrollChanged --> getScrollY() = " + ((ScrollView)this.helper.scrollView).getScrollY());
            // If the header's bottom equals headerHeight, the offset is simply the scroll
            // position. For example, headerHeight 400, bottom 400 and scrollY 100 give 100, so the
            // header is scrolled to −65.
            final float offset = this.helper.headerHeight - this.helper.headerView.getBottom() + (float)((ScrollView)this.helper.scrollView).getScrollY();
            Log.d(ScrollHelper.TAG, "onScrollChanged --> f = " + offset);
            // Both ends are excluded: at 0 or at the full header height, the header falls through
            // to the reset below.
            if (offset > 0.0f && offset < (float)this.helper.headerHeight) {
                // the header follows the scroll at a slower rate
                this.helper.headerView.scrollTo(0, -(int)(offset * 0.65));
                return;
            }
            // Clears any shift left from inside the band. The check skips a redundant scrollTo
            // when the header is already at 0.
            if (this.helper.headerView.getScrollY() != 0) {
                this.helper.headerView.scrollTo(0, 0);
            }
        }
    }
}
