package com.brivinia.brivinia.match;

import android.view.View;

/**
 * Cancel entry of the share sheet; closes the dialog without sharing.
 */
class ShareCancelListener2 implements View.OnClickListener {

    final ProductDetailFragment fragment;

    ShareCancelListener2(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareDialog.dismiss();
    }
}
