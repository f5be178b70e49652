/*
 * Toggles a product row's favorite through FavoriteToggler. It then records the state in the row's
 * has_favorites flag, which getView reads when the user is logged in.
 */
package com.brivinia.brivinia.adapter;

import android.view.View;

import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.match.FavoriteToggler;

class ProductFavoriteListener implements View.OnClickListener {


    final ProductAdapter adapter;
    final int position;
    final ProductAdapter.ProductViewHolder holder;

    ProductFavoriteListener(ProductAdapter productAdapter, int position, ProductAdapter.ProductViewHolder holder) {
        this.adapter = productAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Product product = adapter.products.get(position).getProduct();

        // The count view's selected state is passed as the state before the tap, and the view
        // itself is passed as well.
        FavoriteToggler.getInstance().toggleFavorite(adapter.context, product,
                holder.favoriteCount.isSelected(), holder.favoriteCount);

        // The flag is set from the selected state as it stands after toggleFavorite returns.
        // Selected writes "0" and unselected writes "1".
        if (holder.favoriteCount.isSelected()) {
            adapter.products.get(position).setHas_favorites("0");
        } else {
            adapter.products.get(position).setHas_favorites("1");
        }

    }
}
