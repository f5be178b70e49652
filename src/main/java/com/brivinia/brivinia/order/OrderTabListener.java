/*
 * Keeps the indicators and pager in step with the tab host, using the tab tag parsed as the index.
 */
package com.brivinia.brivinia.order;

import android.widget.TabHost;

import com.brivinia.brivinia.R;

class OrderTabListener implements TabHost.OnTabChangeListener {
	final OrderFragment fragment;

	OrderTabListener(OrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabChanged(String tabId) {

		for (int i = 0; i < fragment.pages.size(); ++i) {
			// For example, tag "2" turns the third indicator black and the rest gray.
			if (i == Integer.parseInt(tabId)) {
				fragment.tabNav.getChildAt(i).setBackgroundResource(R.color.black);
			} else {
				fragment.tabNav.getChildAt(i).setBackgroundResource(R.color.littlegray);
			}
		}
		
		fragment.viewPager.setCurrentItem(Integer.parseInt(tabId));
	}
}
