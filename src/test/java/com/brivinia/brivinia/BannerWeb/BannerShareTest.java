package com.brivinia.brivinia.BannerWeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.brivinia.brivinia.R;
import com.brivinia.brivinia.match.DetailJobTest;

import org.junit.Test;

public class BannerShareTest extends DetailJobTest {

    /** The first banner picture that opens something. */
    private static View bannerPicture(View view) {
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
        waitUntil("banner", () -> bannerPicture(banner) != null);
        bannerPicture(banner).performClick();
        settle();
        assertEquals("bannerweb", currentName());
        BannerWebFragment page = (BannerWebFragment) current();
        String[] platforms = {"WEIXIN", "WEIXIN_CIRCLE", "SINA", "INSTAGRAM"};
        for (int i = 0; i < platforms.length; i++) {
            tap(R.id.common_actionbar_right);
            assertTrue(page.shareDialog.isShowing());
            tapItem((GridView) page.shareDialog.findViewById(R.id.ac_share_gv), i);
            assertFalse(page.shareDialog.isShowing());
            assertTrue(lastShare(), lastShare().startsWith("share to " + platforms[i])
                    && lastShare().contains(page.banner.getUrl()));
        }
    }
}
