/*
 * Handles a tap on a coupon row and returns that coupon to the previous fragment through
 * FragmentNavigator.
 */
package com.brivinia.brivinia.checkout;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final CouponFragment fragment;
    
    CouponItemClickListener(final CouponFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows whose disable flag is "0" react; taps on any other row do nothing. The coupon
        // travels under the key "coupon" so the receiving screen can read it.
        if (this.fragment.coupons.get(position).getDisable().equals("0")) {
            final Bundle bundle = new Bundle();
            bundle.putParcelable("coupon", this.fragment.coupons.get(position));
            FragmentNavigator.getInstance().backWithArguments(bundle);
        }
    }
}
