/*
 * Handles the address list's back button: when the list fragment's refreshFlag is set it goes back
 * with a "refresh" argument, otherwise it goes back plainly.
 */
package com.brivinia.brivinia.address;

import android.os.Bundle;
import android.view.View;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;

class ActionBarClickListener implements View.OnClickListener {
	final AddressListFragment fragment;

	ActionBarClickListener(final AddressListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.refreshFlag) {
			Bundle b = new Bundle();
			b.putBoolean("refresh", true);
			FragmentNavigator.getInstance().backWithArguments(b);
		} else {
			FragmentNavigator.getInstance().back();
		}
	}
}
