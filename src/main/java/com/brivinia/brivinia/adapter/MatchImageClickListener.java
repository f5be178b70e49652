/*
 * Opens the detail page for the tapped match, passing its matching id under the "id" key, after
 * logging an analytics event whose name depends on which page is current.
 */
package com.brivinia.brivinia.adapter;

import android.os.Bundle;
import android.view.View;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.match.MatchDetailFragment;
import com.umeng.analytics.MobclickAgent;

class MatchImageClickListener implements View.OnClickListener {
  private final MatchListAdapter adapter;
  private final int position;
  MatchImageClickListener(MatchListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override public void onClick(View v) {
    Bundle bundle = new Bundle();
    // position is fixed when the listener is built and indexes adapter.matches on every click.
    bundle.putString("id", adapter.matches.get(position).getMatching_id());
    if (FragmentNavigator.current.getName().equals("home")) {
      MobclickAgent.onEvent(adapter.context, "visit_set_from_home",
          adapter.matches.get(position).getMatching_id());
    }

    // Only the "home" and "heart" pages log an event; from any other current page the detail page
    // is pushed without one.
    if (FragmentNavigator.current.getName().equals("heart")) {
      MobclickAgent.onEvent(adapter.context, "visit_product_follow_sets",
          adapter.matches.get(position).getMatching_id());
    }

    FragmentNavigator.getInstance().pushPage(
        new NavEntry("match", new MatchDetailFragment()), bundle);
  }
}
