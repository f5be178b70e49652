/*
 * Opens the product detail page for the tapped product, passing its product id under the "id" key;
 * before that, it logs an analytics event keyed by product name when the current page is "heart"
 * or "brand".
 */
package com.brivinia.brivinia.adapter;

import android.os.Bundle;
import android.view.View;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.match.ProductDetailFragment;
import com.umeng.analytics.MobclickAgent;

class ProductImageClickListener implements View.OnClickListener {
  private final BrandProductAdapter adapter;
  private final int position;
  ProductImageClickListener(BrandProductAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override public void onClick(View v) {
    Bundle bundle = new Bundle();
    // The bundle carries the id while the events carry the name, so the two values come from
    // different getters on the same list item.
    bundle.putString("id", adapter.products.get(position).getProduct_id());
    if (FragmentNavigator.current.getName().equals("heart")) {
      MobclickAgent.onEvent(adapter.context, "visit_product_follow_brand",
          adapter.products.get(position).getName());
    }
    if (FragmentNavigator.current.getName().equals("brand")) {
      MobclickAgent.onEvent(adapter.context, "visit_product_from_brand",
          adapter.products.get(position).getName());
    }
    FragmentNavigator.getInstance().pushPage(
        new NavEntry("product", new ProductDetailFragment()), bundle);
  }
}
