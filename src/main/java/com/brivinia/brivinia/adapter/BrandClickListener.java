/*
 * Opens the brand page when a product row's brand logo is tapped. It passes that row's brand id to
 * the fragment navigator in a bundle.
 */
package com.brivinia.brivinia.adapter;

import android.os.Bundle;
import android.view.View;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.brand.BrandFragment;

class BrandClickListener implements View.OnClickListener {

    final ProductAdapter adapter;
    final int position;

    BrandClickListener(ProductAdapter productAdapter, int position) {
        this.adapter = productAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The list is read at tap time, so the row at the position captured in getView must still
        // be in the list.
        bundle.putString("id", adapter.products.get(position).getBrand_id());
        FragmentNavigator.getInstance().pushPage(new NavEntry("brand", new BrandFragment()), bundle);
    }
}
