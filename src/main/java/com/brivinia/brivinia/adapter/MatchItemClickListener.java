/*
 * Opens the match detail page from a MatchAdapter row's photo, passing the matching id under "id".
 */
package com.brivinia.brivinia.adapter;

import android.os.Bundle;
import android.view.View;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.match.MatchDetailFragment;
import com.umeng.analytics.MobclickAgent;

class MatchItemClickListener implements View.OnClickListener {
    final MatchAdapter adapter;
    final int position;

    MatchItemClickListener(MatchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("id", adapter.matches.get(position).getMatching_id());
        // Logs a visit event tagged by the source page. "product" and "fengge" each have their own
        // event, and any other page logs none. Both checks read the current page before pushPage
        // replaces it.
        if (FragmentNavigator.current.getName().equals("product")) {
            MobclickAgent.onEvent(adapter.context, "visit_set_from_product", adapter.matches.get(position).getMatching_id());
        }
        if (FragmentNavigator.current.getName().equals("fengge")) {
            MobclickAgent.onEvent(adapter.context, "visit_set_from_style", adapter.matches.get(position).getMatching_id());
        }
        FragmentNavigator.getInstance().pushPage(new NavEntry("match", new MatchDetailFragment()), bundle);
    }

}
