/*
 * Opens the product detail page from a product row's photo in ProductAdapter, passing the product
 * id under "id". It also logs a visit event when the tap comes from the page named "Catalog" or
 * "mine".
 */
package com.brivinia.brivinia.adapter;

import android.os.Bundle;
import android.view.View;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.match.ProductDetailFragment;
import com.umeng.analytics.MobclickAgent;

class ProductClickListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final int position;

    ProductClickListener(ProductAdapter productAdapter, int position) {
        this.adapter = productAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        {
            Bundle bundle = new Bundle();
            bundle.putString("id", adapter.products.get(position).getProduct_id());
            // The names are compared with equals, so case must match exactly. The current page is
            // read before pushPage, and any other page logs nothing.
            if (FragmentNavigator.current.getName().equals("Catalog")) {
                MobclickAgent.onEvent(adapter.context, "visit_product_from_catalog", adapter.products.get(position).getProduct_id());
            }
            if (FragmentNavigator.current.getName().equals("mine")) {
                MobclickAgent.onEvent(adapter.context, "visit_product_from_fav", adapter.products.get(position).getProduct_id());
            }
            FragmentNavigator.getInstance().pushPage(new NavEntry("product", new ProductDetailFragment()), bundle);
        }
    }
}
