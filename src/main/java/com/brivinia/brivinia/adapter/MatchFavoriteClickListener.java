/*
 * Handles taps on a match's favorite count by toggling that match's favorite state, through the
 * adapter's remote call when the user is logged in and through its local toggle otherwise.
 */
package com.brivinia.brivinia.adapter;

import android.view.View;

import com.brivinia.brivinia.util.AppUtil;

class MatchFavoriteClickListener implements View.OnClickListener {
  private final MatchListAdapter adapter;
  private final int position;
  private final MatchListAdapter.MatchViewHolder holder;
  MatchFavoriteClickListener(MatchListAdapter adapter, int position,
      MatchListAdapter.MatchViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }

  @Override public void onClick(View v) {
    if (AppUtil.isLoggedIn(adapter.context)) {
      // The count view's selected state is passed as the current favorite state to be toggled.
      adapter.toggleRemoteFavorite(adapter.matches.get(position),
          holder.favoriteCount.isSelected(), holder.favoriteCount, position);
    } else {
      adapter.toggleLocalFavorite(adapter.matches.get(position), holder.favoriteCount.isSelected(),
          holder.favoriteCount);
    }
  }
}
