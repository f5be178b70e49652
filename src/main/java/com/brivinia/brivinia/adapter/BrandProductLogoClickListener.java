/*
 * Click listener for a brand-product row's logo. It holds the adapter and the row index captured
 * at bind time. On a tap it reads that row's brand from the adapter's products list and pushes a
 * brand page.
 */
package com.brivinia.brivinia.adapter;

import android.os.Bundle;
import android.view.View;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.brand.BrandFragment;

class BrandProductLogoClickListener implements View.OnClickListener {
  private final BrandProductAdapter adapter;
  /**
   * Fixed at construction, so the adapter's list must still hold this row at this index when the
   * tap arrives.
   */
  private final int position;
  BrandProductLogoClickListener(BrandProductAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override public void onClick(View v) {
    // When brandClickable is false the tap does nothing. Otherwise the brand page opens with this
    // row's brand_id.
    if (adapter.brandClickable) {
      Bundle bundle = new Bundle();
      bundle.putString("id", adapter.products.get(position).getBrand_id());
      FragmentNavigator.getInstance().pushPage(
          new NavEntry("brand", new BrandFragment()), bundle);
    }
  }
}
