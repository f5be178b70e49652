/*
 * Toggles the favorite of a match row in ProductAdapter. It takes the Match from the row's entry
 * and sends it to the server when the user is logged in, or to the local database otherwise.
 */
package com.brivinia.brivinia.adapter;

import android.view.View;

import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.util.AppUtil;

class MatchFavoriteListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final int position;
    final ProductAdapter.ProductViewHolder holder;

    MatchFavoriteListener(ProductAdapter adapter, int position, ProductAdapter.ProductViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;

    }

    public void onClick(View view) {
        Match match = adapter.products.get(position).getmatch();
        if (AppUtil.isLoggedIn(adapter.context)) {
            // The count view's selected state is passed as the favorite state before the tap, and
            // the count view itself is passed so it can be updated.
            adapter.setFavoriteRemote(match, holder.favoriteCount.isSelected(), holder.favoriteCount, position);
        } else {
            adapter.setFavoriteLocal(match, holder.favoriteCount.isSelected(), holder.favoriteCount);
        }
    }
}
