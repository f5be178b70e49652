/*
 * Dispatches a swipe-menu tap by item index: 0 sets the row as default, 1 opens the edit form with
 * that address and 2 deletes it.
 */
package com.brivinia.brivinia.address;

import android.os.Bundle;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;

class SwipeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
	final AddressListFragment fragment;

	SwipeMenuItemClickListener(AddressListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu,
                                   int index) {
		switch (index) {
		case 0:
			fragment.setDefaultAddress(position);
			break;
		case 1:
			Bundle args = new Bundle();
			args.putParcelable("address", fragment.addresses.get(position));
			// Passing "fromst" on means that saving with "use" from the edit form returns to the
			// settlement page instead of this list.
			Bundle fragmentArgs = fragment.getArguments();
			if (fragmentArgs != null && fragmentArgs.getBoolean("fromst", false))
				args.putBoolean("fromst", true);
			FragmentNavigator.getInstance().pushPage(
					new NavEntry("addaddress", new AddAddressFragment()), args);
			break;
		case 2:
			fragment.deleteAddress(position);
			break;
		}
		return false;
	}
}
