/*
 * Builds the two swipe actions for each cart row: index 0 is the favorite item and index 1 the
 * delete item, the order ShopBagMenuItemListener relies on. Each icon is a bitmap drawn from a
 * TextView the fragment prepares in initViews, so the fragment's views and context must exist
 * before the list asks for menus.
 */
package com.brivinia.brivinia.checkout;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.util.BitmapUtil;
import com.brivinia.brivinia.util.ScreenUtils;

class ShopBagMenuCreator implements SwipeMenuCreator {

	final ShopBagFragment shopBagFragment;
	
	ShopBagMenuCreator(ShopBagFragment fragment){
		shopBagFragment = fragment;
	}
	
	@Override
	public void create(SwipeMenu menu) {
		// Widths are given in dp and converted to pixels with the fragment's context: 90 dp for
		// favorite and 70 dp for delete.
		SwipeMenuItem favoriteItem = new SwipeMenuItem(
				shopBagFragment.getActivity().getApplicationContext());
		// set item background
		favoriteItem.setBackground(
				R.color.gray);
		// set item width
		favoriteItem
				.setWidth(ScreenUtils.dpToPx(shopBagFragment.context, 90));
		// set a icon
		favoriteItem.setIcon(new BitmapDrawable(BitmapUtil
				.viewToBitmap(shopBagFragment.favoriteMenuView)));
		// add to menu
		menu.addMenuItem(favoriteItem);

		SwipeMenuItem deleteItem = new SwipeMenuItem(
				shopBagFragment.context.getApplicationContext());
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
				0x25)));
		// set item width
		deleteItem.setWidth(ScreenUtils.dpToPx(shopBagFragment.context, 70));
		// set a icon
		deleteItem.setIcon(new BitmapDrawable(BitmapUtil
				.viewToBitmap(shopBagFragment.deleteMenuView)));
		// add to menu
		menu.addMenuItem(deleteItem);
	
	}

}
