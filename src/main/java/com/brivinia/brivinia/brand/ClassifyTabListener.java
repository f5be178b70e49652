/*
 * Reacts to a tab change by parsing the tab tag as an index from 0 to 2. The strip at that index
 * in tabNav gets the black line and the others turn gray, then the pager moves to the same index.
 */
package com.brivinia.brivinia.brand;

import android.widget.ImageView;
import android.widget.TabHost;

import com.brivinia.brivinia.R;

class ClassifyTabListener implements TabHost.OnTabChangeListener {
    final ClassifyFragment fragment;
    ClassifyTabListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onTabChanged(String tabId) {
        for (int i = 0; i < 3; i++) {
            if (i == Integer.parseInt(tabId)) {
                ImageView curNav = (ImageView) fragment.tabNav.getChildAt(i);
                curNav.setImageResource(R.mipmap.black_line);
            } else {
                ImageView nav = (ImageView) fragment.tabNav.getChildAt(i);
                nav.setImageResource(R.color.littlegray);
            }
        }
        // Every tab change, the brand tab included, drops any search and restores the normal brand
        // view.
        fragment.searchEdit.setText("");
        fragment.brandContainer.removeAllViews();
        fragment.brandContainer.addView(fragment.brandNormalView);
        fragment.viewPager.setCurrentItem(Integer.parseInt(tabId));
    }

}
