/*
 * Keeps the indicator bars and the ViewPager in step with the selected tab.
 */
package com.brivinia.brivinia.heart;

import android.widget.TabHost;

import com.brivinia.brivinia.R;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final HeartFragment heartFragment;

    TabChangeListener(HeartFragment fragment) {
        heartFragment = fragment;
    }

    @Override
    public void onTabChanged(String tabId) {

        // The bound of 2 matches the two tabs and the two indicator bars.
        for (int i = 0; i < 2; i++) {
            // Tab ids "0" and "1" are parsed as indexes; the chosen bar turns black and the other
            // turns light gray.
            if (i == Integer.parseInt(tabId)) {
                heartFragment.navIndicators.getChildAt(i).setBackgroundResource(
                        R.color.black);
            } else {
                heartFragment.navIndicators.getChildAt(i).setBackgroundResource(
                        R.color.littlegray);
            }
        }

        // The same parsed id is used as the pager position.
        heartFragment.viewPager.setCurrentItem(Integer.parseInt(tabId));
    }
}
