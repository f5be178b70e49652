/*
 * Builds the swipe menu for each address row with three items in a fixed order: set default, edit
 * and delete. Their positions 0, 1 and 2 are what SwipeMenuItemClickListener switches on.
 */
package com.brivinia.brivinia.address;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.util.BitmapUtil;
import com.brivinia.brivinia.util.ScreenUtils;

class SwipeMenuCreatorImpl implements SwipeMenuCreator {
	final AddressListFragment fragment;

	SwipeMenuCreatorImpl(final AddressListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem setDefaultItem = new SwipeMenuItem(
				fragment.getActivity().getApplicationContext());
		setDefaultItem.setBackground(R.color.gray);
		setDefaultItem.setWidth(ScreenUtils.dpToPx(fragment.context, 90.0F));
		// The icon is a bitmap drawn from the fragment's off-screen TextView, so that view has to
		// be set up in initViews before any menu is created.
		setDefaultItem.setIcon(new BitmapDrawable(BitmapUtil.viewToBitmap(
				fragment.setDefaultView)));
		menu.addMenuItem(setDefaultItem);

		SwipeMenuItem editItem = new SwipeMenuItem(
				fragment.context.getApplicationContext());

		// Matches the background color of editView, whose bitmap becomes this item's icon.
		editItem.setBackground(new ColorDrawable(Color.rgb(0xf9, 0x3f, 0x25)));

		editItem.setWidth(ScreenUtils.dpToPx(fragment.context, 70.0F));
		editItem.setIcon(new BitmapDrawable(BitmapUtil.viewToBitmap(
				fragment.editView)));
		menu.addMenuItem(editItem);

		SwipeMenuItem deleteItem = new SwipeMenuItem(
				fragment.context.getApplicationContext());
		deleteItem.setBackground(R.color.red);
		deleteItem.setWidth(ScreenUtils.dpToPx(fragment.context, 70.0F));
		deleteItem.setIcon(new BitmapDrawable(BitmapUtil.viewToBitmap(
				fragment.deleteView)));
		menu.addMenuItem(deleteItem);
	}
}
