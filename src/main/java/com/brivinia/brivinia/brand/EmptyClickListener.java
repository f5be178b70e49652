/*
 * A click handler that does nothing, so setting it makes a banner view take taps without opening
 * any page.
 */
package com.brivinia.brivinia.brand;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    ClassifyFragment.BannerHolder holder;

    EmptyClickListener(ClassifyFragment.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        //do nothing
    }
}
