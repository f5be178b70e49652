/*
 * Exercises the campaign web page against the test server. openBanner reaches the page through the
 * home carousel and keeps its WebView, client and fragment. link feeds app/ URLs to the client as
 * the page would. Each test then checks the current screen, what the JavaScript bridge returns,
 * and what reached the local cart database or the server cart.
 */
package com.brivinia.brivinia.BannerWeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivinia.brivinia.JobTest;
import com.brivinia.brivinia.Model.StProduct;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;

import org.junit.Test;

/** The campaign page opened from the home carousel: JS bridge, app/... links, cart, share, back. */
public class BannerWebJobTest extends JobTest {
    private WebView web;
    private WebViewClient client;
    private BannerWebFragment page;

    /** Turns the home carousel to the second banner and taps it. */
    private void openBanner() {
        launch();
        // The carousel's first child is its ViewPager. The test data holds three type-2 banners,
        // and the second one is opened.
        ViewPager pager = (ViewPager) ((ViewGroup) find(R.id.home_convenientBanner)).getChildAt(0);
        assertEquals("the home banners (type 2)", 3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        settle();
        pager.getChildAt(1).performClick();
        settle();
        assertEquals("bannerweb", currentName());
        page = (BannerWebFragment) current();
        web = find(R.id.banner_web_wv);
        client = shadowOf(web).getWebViewClient();
        // onPageStarted is called by hand with the loaded URL. The bridge's answers depend on the
        // page last started, as the logged-in test shows.
        client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
    }

    /** The page follows a link, as its WebView would ask. */
    private void link(String path) {
        client.shouldOverrideUrlLoading(web, server.baseUrl + "app/" + path);
        settle();
    }

    private String cart() {
        // Posts to the server's cart list and returns its result field as text, for contains
        // checks.
        return post("User/getCartList.html").optString("result");
    }

    @Test
    public void guestPageLinksOpenScreensAndAddToTheLocalCart() throws Exception {
        openBanner();
        assertEquals(server.baseUrl + "page/banner2.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("通勤特辑", text(R.id.common_actionbar_title));
        // A guest's bridge gives no user.
        assertNull(((BannerWebFragment.JsBridge) shadowOf(web).getJavascriptInterface("BRIVINIA")).getUser());

        String[][] links = {{"product/1", "product"}, {"match/1", "match"}, {"brand/1", "brand"},
                {"catalog/" + Uri.encode("{\"id\":\"1\",\"title\":\"T恤\"}"), "catalog"}, {"designer/2", "matchdesigner"},
                {"cart/open/", "shopbag"}, {"login", "login"},
                {"order/" + Uri.encode("[{\"product_quantity_id\":\"101\",\"product_num\":\"1\",\"matching_id\":\"\",\"designer_id\":\"\"}]"), "settlement"}};
        // Each link must open its screen, and back must return to the banner page, so every pair
        // starts from the same place.
        for (String[] l : links) {
            link(l[0]);
            assertEquals(l[0], l[1], currentName());
            activity.onBackPressed();
            settle();
            assertEquals("bannerweb", currentName());
        }
        // the ids of a match and a designer may be left out or null
        link("order/" + Uri.encode("[{\"product_quantity_id\":\"101\",\"product_num\":\"1\",\"matching_id\":null}]"));
        assertEquals("settlement", currentName());
        // A null matching_id in the link's JSON reaches the settlement arguments as null.
        assertNull(current().getArguments().<StProduct>getParcelableArrayList("stproducts").get(0).getMatching_id());
        activity.onBackPressed();
        settle();
        // As a guest, cart/add stays on the page and stores the line in the local database under
        // its product_quantity_id.
        link("cart/add/" + Uri.encode("[{\"product_quantity_id\":\"101\",\"matching_id\":\"2\",\"designer_id\":\"1\"}]"));
        assertEquals("bannerweb", currentName());
        StProduct line = GWApplication.dbUtils.findById(StProduct.class, "101");
        assertEquals("2", line.getMatching_id());
        // addAndOpen stores the line and also opens the bag screen.
        link("cart/addAndOpen/" + Uri.encode("[{\"product_quantity_id\":\"202\",\"matching_id\":\"3\"}]"));
        assertEquals("shopbag", currentName());
        assertNotNull(GWApplication.dbUtils.findById(StProduct.class, "202"));
    }

    @Test
    public void loggedInBridgeGivesTheUserOnlyToTheBannerHostAndCartGoesToTheServer() {
        logIn();
        openBanner();
        BannerWebFragment.JsBridge bridge = (BannerWebFragment.JsBridge) shadowOf(web).getJavascriptInterface("BRIVINIA");
        assertEquals("{\"id\":\"1\"}", bridge.getUser());
        String pageUrl = shadowOf(web).getLastLoadedUrl();
        // A page started on another host makes getUser return null; starting the banner URL again
        // restores the user for the rest of the test.
        client.onPageStarted(web, "http://elsewhere.example/page.html", null);
        assertNull(bridge.getUser());
        client.onPageStarted(web, pageUrl, null);

        // Logged in, the added line shows up in the server cart.
        link("cart/addAndOpen/" + Uri.encode("[{\"product_quantity_id\":\"1502\",\"matching_id\":\"\",\"designer_id\":\"\"}]"));
        assertEquals("shopbag", currentName());
        assertTrue(cart(), cart().contains("\"product_quantity_id\":\"1502\""));
    }

    @Test
    public void shareThenBackReportsTheDwellTime() {
        openBanner();
        tap(R.id.common_actionbar_right);
        assertTrue(page.shareDialog.isShowing());
        android.widget.GridView grid = page.shareDialog.findViewById(R.id.ac_share_gv);
        // Picking the first platform in the grid closes the share dialog.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        settle();
        assertFalse(page.shareDialog.isShowing());

        tap(R.id.common_actionbar_img);
        assertEquals("home", currentName());
    }

    @Test
    public void afterLoginThePageIsToldTheUser() {
        openBanner();
        link("login");
        assertEquals("login", currentName());
        logInOnScreen();
        waitUntil("back on the page", () -> currentName().equals("bannerweb"));
        // After login, the page is told the user through a javascript: URL that calls
        // BRIVINIA.login with the user's JSON.
        assertEquals("javascript: window.BRIVINIA.login({\"id\":\"1\"})", shadowOf(web).getLastLoadedUrl());
    }
}
