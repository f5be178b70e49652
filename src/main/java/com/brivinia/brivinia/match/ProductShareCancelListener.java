/*
 * Click handler that dismisses ProductDetailFragment's shareDialog and does nothing else; no share
 * is posted.
 */
package com.brivinia.brivinia.match;

import android.view.View;

/**
 * Cancel entry of the share sheet; closes the dialog without sharing.
 */
class ProductShareCancelListener implements View.OnClickListener {

    final ProductDetailFragment fragment;

    ProductShareCancelListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareDialog.dismiss();
    }
}
