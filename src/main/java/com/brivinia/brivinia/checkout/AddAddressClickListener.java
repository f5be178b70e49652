/*
 * Click listener for the settlement page's no-address placeholder. It pushes a fresh add-address
 * page with a "fromst" flag set to true in the arguments.
 */
package com.brivinia.brivinia.checkout;

import android.os.Bundle;
import android.view.View;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.address.AddAddressFragment;

class AddAddressClickListener implements View.OnClickListener {
    /**
     * The owning settlement page; it is held but the click reads nothing from it.
     */
    final SettlementFragment fragment;

    AddAddressClickListener(SettlementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromst", true);
        FragmentNavigator.getInstance().pushPage(new NavEntry("addaddress", new AddAddressFragment()),
                bundle);
    }

}
