/*
 * Click listener on the settlement page's filled-in address card. It pushes the address list page
 * with the "fromst" flag and the currently chosen address id.
 */
package com.brivinia.brivinia.checkout;

import android.os.Bundle;
import android.view.View;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.address.AddressListFragment;

class AddressItemClickListener implements View.OnClickListener {
    final SettlementFragment fragment;

    AddressItemClickListener(SettlementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromst", true);
        // Read at click time, so it carries whichever id AddressListHandler or receiveArguments
        // stored last.
        bundle.putString("addressid", fragment.addressId);
        FragmentNavigator.getInstance().pushPage(new NavEntry("address", new AddressListFragment()),
                bundle);
    }
}
