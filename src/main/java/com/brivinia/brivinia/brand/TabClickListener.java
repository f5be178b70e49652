/*
 * Handles clicks on the two catalog tabs. It chooses the price order to send, replaces the
 * fragment's request parameters, reloads from the first page and moves the black indicator bar to
 * the clicked tab.
 */
package com.brivinia.brivinia.brand;

import android.view.View;

import com.brivinia.brivinia.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

class TabClickListener implements View.OnClickListener {
    final CatalogFragment fragment;
    final int index;
    final View tabView;

    TabClickListener(CatalogFragment fragment, int index, View tabView) {
        this.fragment = fragment;
        this.index = index;
        this.tabView = tabView;
    }

    @Override
    public void onClick(View v) {
        // clicking the already selected price tab toggles between ascending and descending order
        if (index == fragment.currentTab && index == 1) {
            // The selected state of the price tab holds the direction: selected means descending,
            // and not selected means ascending.
            tabView.setSelected(!tabView.isSelected());
            if (tabView.isSelected()) {
                fragment.params = new RequestParams();
                fragment.params.add("order", "price desc");
                MobclickAgent.onEvent(fragment.context, "sort_price_desc", "desc");
            } else {
                fragment.params = new RequestParams();
                fragment.params.add("order", "price asc");
                MobclickAgent.onEvent(fragment.context, "sort_price_asce", "asce");
            }

        } else if (index == 1) {
            // Coming from the newest tab, price sorts ascending, so the next click sorts descending.
            tabView.setSelected(false);
            fragment.params = new RequestParams();
            fragment.params.add("order", "price asc");
            MobclickAgent.onEvent(fragment.context, "sort_price_asce", "asce");
        } else {
            // The newest tab starts from empty parameters, so no order key is sent.
            fragment.params = new RequestParams();
        }

        // Only a click on the newest tab while it is already current skips the reload. For
        // example, index 1 with currentTab 1 reloads in the new order, while index 0 with
        // currentTab 0 does nothing.
        if (index != fragment.currentTab || index != 0) {
            fragment.currentPage = 1;
            fragment.totalPages = 1;
            fragment.initListeners();
            for (int i = 0; i < 2; i++) {
                if (i == index) {
                    fragment.tabNav.getChildAt(i).setBackgroundResource(R.color.black);
                } else {
                    fragment.tabNav.getChildAt(i).setBackgroundResource(R.color.littlegray);
                }
            }
            fragment.currentTab = index;
        }
    }
}
