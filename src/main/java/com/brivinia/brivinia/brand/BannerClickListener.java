/*
 * Opens the banner web page for the banner that a holder shows, and passes that banner as the
 * "banner" argument.
 */
package com.brivinia.brivinia.brand;

import android.os.Bundle;
import android.view.View;

import com.brivinia.brivinia.BannerWeb.BannerWebFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;

class BannerClickListener implements View.OnClickListener {

    ClassifyFragment.BannerHolder holder;

    BannerClickListener(ClassifyFragment.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        // The banner is looked up when the tap happens, using the holder's current position, so
        // the holder's fragment list and position must still agree at that moment.
        args.putParcelable("banner", holder.fragment.banners.get(holder.position));
        FragmentNavigator.getInstance().showPage(
                new NavEntry("bannerweb", new BannerWebFragment()), args);
    }
}
