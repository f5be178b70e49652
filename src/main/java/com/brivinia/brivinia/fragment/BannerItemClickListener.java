/*
 * Click listener that a banner image gets when its view is created. It keeps the holder it belongs
 * to.
 */
package com.brivinia.brivinia.fragment;

import android.view.View;

class BannerItemClickListener implements View.OnClickListener{
    final HomeFragment.BannerHolder holder;

    BannerItemClickListener(HomeFragment.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
                public void onClick(View v) {
            }
        }
