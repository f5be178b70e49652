package com.brivinia.brivinia.order;

import android.widget.TabHost;

import com.brivinia.brivinia.R;

class OrderTabListener implements TabHost.OnTabChangeListener {
	final OrderFragment f;

	OrderTabListener(OrderFragment f) {
		this.f = f;
	}

	@Override
	public void onTabChanged(String tabId) {

		for (int i = 0; i < f.pages.size(); ++i) {
			if (i == Integer.parseInt(tabId)) {
				f.tabNav.getChildAt(i).setBackgroundResource(R.color.black);
			} else {
				f.tabNav.getChildAt(i).setBackgroundResource(R.color.littlegray);
			}
		}
		
		f.viewPager.setCurrentItem(Integer.parseInt(tabId));
	}
}
