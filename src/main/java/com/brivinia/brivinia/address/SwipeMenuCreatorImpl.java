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
		SwipeMenuItem item1 = new SwipeMenuItem(
				fragment.getActivity().getApplicationContext());
		item1.setBackground(R.color.gray);
		item1.setWidth(ScreenUtils.dpToPx(fragment.context, 90.0F));
		item1.setIcon(new BitmapDrawable(BitmapUtil.viewToBitmap(
				fragment.setDefaultView)));
		menu.addMenuItem(item1);

		SwipeMenuItem item2 = new SwipeMenuItem(
				fragment.context.getApplicationContext());

		item2.setBackground(new ColorDrawable(Color.rgb(0xf9, 0x3f, 0x25)));

		item2.setWidth(ScreenUtils.dpToPx(fragment.context, 70.0F));
		item2.setIcon(new BitmapDrawable(BitmapUtil.viewToBitmap(
				fragment.editView)));
		menu.addMenuItem(item2);

		SwipeMenuItem item3 = new SwipeMenuItem(
				fragment.context.getApplicationContext());
		item3.setBackground(R.color.red);
		item3.setWidth(ScreenUtils.dpToPx(fragment.context, 70.0F));
		item3.setIcon(new BitmapDrawable(BitmapUtil.viewToBitmap(
				fragment.deleteView)));
		menu.addMenuItem(item3);
	}
}
