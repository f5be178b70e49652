/*
 * Handles a tap on an address row: it either returns the chosen address to the page that opened
 * the list or opens the edit form for it.
 */
package com.brivinia.brivinia.address;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
	final AddressListFragment fragment;

	AddressItemClickListener(final AddressListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// If the list has arguments, only a set "fromst" acts, passing the address back, and
		// arguments without it make the tap do nothing. With no arguments the edit page opens
		// without "fromst", so its save returns to this list.
		if (fragment.getArguments() != null) {
			if (fragment.getArguments().getBoolean("fromst")) {
				Bundle args = new Bundle();
				args.putParcelable("address", fragment.addresses.get(position));
				FragmentNavigator.getInstance().backWithArguments(args);
			}
		} else {
			Bundle args = new Bundle();
			args.putParcelable("address", fragment.addresses.get(position));
			NavEntry entry = new NavEntry("addaddress",
					new AddAddressFragment());
			FragmentNavigator.getInstance().pushPage(entry, args);
		}
	}

}
