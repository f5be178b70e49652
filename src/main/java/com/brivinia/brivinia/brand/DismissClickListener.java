/*
 * Closes BrandFragment's popupWindow on click; the window must already exist when the click
 * arrives.
 */
package com.brivinia.brivinia.brand;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BrandFragment fragment;

    DismissClickListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popupWindow.dismiss();
    }
}
