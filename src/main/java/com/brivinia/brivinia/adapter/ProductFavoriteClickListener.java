/*
 * Handles taps on a product's favorite count by handing the toggle to FavoriteToggler, then
 * updating the product's has_favorites flag in the adapter's list.
 */
package com.brivinia.brivinia.adapter;

import android.view.View;

import com.brivinia.brivinia.match.FavoriteToggler;

class ProductFavoriteClickListener implements View.OnClickListener {
  private final BrandProductAdapter adapter;
  private final int position;
  private final BrandProductAdapter.ProductViewHolder holder;
  ProductFavoriteClickListener(BrandProductAdapter adapter, int position,
      BrandProductAdapter.ProductViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }

  @Override public void onClick(View v) {
    FavoriteToggler.getInstance()
        .toggleFavorite(adapter.context, adapter.products.get(position),
        holder.favoriteCount.isSelected(), holder.favoriteCount);
    // The selection is read after the toggle call; selected records "0", unselected records "1".
    if (holder.favoriteCount.isSelected()) {
      adapter.products.get(position).setHas_favorites("0");
    } else {
      adapter.products.get(position).setHas_favorites("1");
    }
  }
}
