/*
 * Maps a tap on a swipe action to the fragment: index 0 moves the row to favorites, index 1
 * removes it, and any other index does nothing.
 */
package com.brivinia.brivinia.checkout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

class ShopBagMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {

	final ShopBagFragment shopBagFragment;

	ShopBagMenuItemListener(ShopBagFragment fragment) {
		this.shopBagFragment = fragment;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			// 喜欢
 shopBagFragment.moveToFavorite(position);
			break;
		case 1:
			 shopBagFragment.removeItem(position); // 删除该购物项
			break;
		default:
			break;
		}
		// Returning false lets the swipe menu close after the tap.
		return false;
	}
}
