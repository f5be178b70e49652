package com.brivinia.brivinia.address;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.b;
import com.baoyz.swipemenulistview.d;
import com.baoyz.swipemenulistview.e;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.util.BitmapUtil;
import com.brivinia.brivinia.util.ScreenUtils;

class SwipeMenuCreatorImpl implements d {
	final AddressListFragment fragment;

	SwipeMenuCreatorImpl(final AddressListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(b menu) {
		e item1 = new e(
				fragment.getActivity().getApplicationContext());
		item1.f(R.color.gray);
		item1.g(ScreenUtils.dpToPx(fragment.context, 90.0F));
		item1.a(new BitmapDrawable(BitmapUtil.viewToBitmap(
				fragment.setDefaultView)));
		menu.a(item1);

		e item2 = new e(
				fragment.context.getApplicationContext());

		item2.b(new ColorDrawable(Color.rgb(0xf9, 0x3f, 0x25)));

		item2.g(ScreenUtils.dpToPx(fragment.context, 70.0F));
		item2.a(new BitmapDrawable(BitmapUtil.viewToBitmap(
				fragment.editView)));
		menu.a(item2);

		e item3 = new e(
				fragment.context.getApplicationContext());
		item3.f(R.color.red);
		item3.g(ScreenUtils.dpToPx(fragment.context, 70.0F));
		item3.a(new BitmapDrawable(BitmapUtil.viewToBitmap(
				fragment.deleteView)));
		menu.a(item3);
	}
}
