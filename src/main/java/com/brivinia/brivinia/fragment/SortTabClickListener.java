/*
 * Click handler for one sort tab in SearchFragment. It replaces the shared params with one holding
 * the chosen price order, or none for tab 0, and logs the matching analytics event. It then
 * restarts paging, recolors the tab strips and records the selected tab.
 */
package com.brivinia.brivinia.fragment;

import android.view.View;

import com.brivinia.brivinia.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

class SortTabClickListener implements View.OnClickListener {

    final SearchFragment outerFragment;
    final int index;
    final View tab;

    SortTabClickListener(SearchFragment searchFragment, int index, View tab) {
        outerFragment = searchFragment;
        this.index = index;
        this.tab = tab;
    }

    @Override
    public void onClick(View tabView) {
        // A repeated tap on the price tab toggles its selected state to switch between descending
        // and ascending; the first tap on it starts ascending.
        if (index == outerFragment.selectedTab && index == 1) {// 已经选中

            tab.setSelected(!tab.isSelected());

            if (tab.isSelected()) {

                outerFragment.params = new RequestParams();
                outerFragment.params.add("order", "price desc");

                MobclickAgent.onEvent(outerFragment.context,
                        "sort_price_desc", "desc");

            } else {
                outerFragment.params = new RequestParams();
                outerFragment.params.add("order", "price asc");
                MobclickAgent.onEvent(outerFragment.context, "sort_price_asce",
                        "asce");
            }

        } else if (index == 1) {

            outerFragment.params = new RequestParams();
            outerFragment.params.add("order", "price asc");
            MobclickAgent.onEvent(outerFragment.context, "sort_price_asce",
                    "asce");
        } else {
            outerFragment.params = new RequestParams();
        }

        // False only when tab 0 is tapped while already selected, so that tap neither reloads nor
        // recolors; for example, index 1 with selectedTab 1 still reloads after the order flip.
        if (index != outerFragment.selectedTab || index != 0) {

            outerFragment.page = 1;
            outerFragment.pageCount = 1;
            outerFragment.initListeners();

            for (int i = 0; i < 2; i++) {
                if (i == index)
                    outerFragment.tabBar.getChildAt(i).setBackgroundResource(
                            R.color.black);
                else
                    outerFragment.tabBar.getChildAt(i).setBackgroundResource(
                            R.color.littlegray);
            }

            outerFragment.selectedTab = index;

        }
    }
}
