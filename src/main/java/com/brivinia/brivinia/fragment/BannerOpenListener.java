/*
 * Opens a banner's web page. On click it puts the Banner at the holder's position into a bundle
 * under "banner" and shows a new BannerWebFragment through FragmentNavigator.
 */
package com.brivinia.brivinia.fragment;

import android.os.Bundle;
import android.view.View;

import com.brivinia.brivinia.BannerWeb.BannerWebFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;

class BannerOpenListener implements View.OnClickListener {
    final HomeFragment.BannerHolder holder;

    BannerOpenListener(HomeFragment.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();

        // banners and bannerPicList share one order, so the position of the clicked picture
        // selects its banner.
        b.putParcelable("banner", holder.getFragment().banners.get(holder.position));
        FragmentNavigator.getInstance().showPage(new NavEntry("bannerweb", new BannerWebFragment()), b);

    }
}
