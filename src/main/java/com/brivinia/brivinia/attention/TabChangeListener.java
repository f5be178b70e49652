/*
 * Keeps the indicator bars and the pager in step with the selected tab: the selected tab's bar
 * turns black, the other turns gray, and the ViewPager moves to that page.
 */
package com.brivinia.brivinia.attention;

import android.widget.TabHost;

import com.brivinia.brivinia.R;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final AttentionFragment owner;

    TabChangeListener (AttentionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The fixed count of 2 matches the two bars built by initTabNav. Tab tags must be numeric
        // ("0" or "1"), because parseInt throws on any other tag.
        int tabCount = 2;
        for (int i = 0; i < tabCount; i++) {
            if (i == Integer.parseInt(tabId)) {
                owner.tabNav.getChildAt(i)
                        .setBackgroundResource(R.color.black);
            } else {
                owner.tabNav.getChildAt(i).setBackgroundResource(
                        R.color.littlegray);
            }
        }
        owner.viewPager.setCurrentItem(Integer.parseInt(tabId));
    }
}
