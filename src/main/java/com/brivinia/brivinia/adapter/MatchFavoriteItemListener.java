/*
 * Toggles the favorite of a MatchAdapter row. It uses the server when the user is logged in and
 * the local database otherwise.
 */
package com.brivinia.brivinia.adapter;

import android.view.View;

import com.brivinia.brivinia.util.AppUtil;

class MatchFavoriteItemListener implements View.OnClickListener {
    final MatchAdapter adapter;
    final int position;
    final MatchAdapter.MatchViewHolder holder;

    MatchFavoriteItemListener(MatchAdapter adapter, int position, MatchAdapter.MatchViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;

    }

    public void onClick(final View view) {
        if (AppUtil.isLoggedIn(adapter.context)) {
            // The count view's selected state stands for whether the item was a favorite before
            // this tap. The adapter method then flips it.
            adapter.setFavoriteRemote(adapter.matches.get(position), holder.favoriteCount.isSelected(), holder.favoriteCount, position);
        } else {
            adapter.setFavoriteLocal(adapter.matches.get(position), holder.favoriteCount.isSelected(), holder.favoriteCount);
        }
    }
}
