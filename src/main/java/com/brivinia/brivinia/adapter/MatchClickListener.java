/*
 * Opens the match detail page for a match row in ProductAdapter, passing the matching id under
 * "id". It also logs an analytics event when the current page is named "mine".
 */
package com.brivinia.brivinia.adapter;

import android.os.Bundle;
import android.view.View;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.match.MatchDetailFragment;
import com.umeng.analytics.MobclickAgent;

class MatchClickListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final int position;

    MatchClickListener(ProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("id", adapter.products.get(position).getMatching_id());
        // FragmentNavigator.current is read before pushPage runs, so the name checked is that of
        // the page the tap came from.
        if (FragmentNavigator.current.getName().equals("mine")) {
            MobclickAgent.onEvent(adapter.context, "visit_set_from_fav", adapter.products.get(position).getMatching_id());
        }
        FragmentNavigator.getInstance().pushPage(new NavEntry("match", new MatchDetailFragment()), bundle);
    }

}
