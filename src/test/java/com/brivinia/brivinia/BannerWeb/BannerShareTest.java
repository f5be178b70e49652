/*
 * Drives the app from launch to a banner's web page and checks sharing from there. It relies on
 * the inherited launch, settle, waitUntil, current and shareToEachPlatform helpers.
 */
package com.brivinia.brivinia.BannerWeb;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivinia.brivinia.R;
import com.brivinia.brivinia.match.DetailJobTest;

import org.junit.Test;

public class BannerShareTest extends DetailJobTest {

    /** The first banner picture that opens something. */
    private static View bannerPicture(View view) {
        // Searches depth-first in child order and returns the first ImageView with a click
        // listener, or null when none exists yet.
        if (view instanceof ImageView && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = bannerPicture(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void shareTheBannerToEachPlatform() {
        launch();
        View banner = activity.findViewById(R.id.home_convenientBanner);
        // The banner fills its pictures after launch, so the test waits until a clickable one
        // appears before tapping.
        waitUntil("banner", () -> bannerPicture(banner) != null);
        bannerPicture(banner).performClick();
        settle();
        assertEquals("bannerweb", currentName());
        BannerWebFragment page = (BannerWebFragment) current();
        // The share dialog and the banner URL are taken from the opened fragment, so each platform
        // is checked against that page's address.
        shareToEachPlatform(R.id.common_actionbar_right, page.shareDialog, page.banner.getUrl());
    }
}
