/*
 * Checks the mine page for a logged-in user and for a guest: what it shows from the backend and
 * from the local database, where each tap leads, pull-to-refresh, login and logout. Every test
 * opens the page with openMine, which launches the app, and tells screens apart with currentName.
 * Between taps, activity.onBackPressed returns to mine.
 */
package com.brivinia.brivinia.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brivinia.brivinia.Conversation.CustomerServiceFragmentProvider;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The personal page: profile, badges, favourites, its shortcuts and the More popup. */
public class MineTest extends ProfileJobTest {

    @Test
    public void showsNicknameBadgesAndFavourites() {
        // logIn must come before openMine, because openMine launches the app.
        logIn();
        MineFragment mine = openMine();
        assertEquals("mine", currentName());
        assertEquals("演示用户", mine.loginText.getText().toString());
        // Expects no payment badge and a count of 1 on both the shipping badge and the receipt
        // badge.
        assertEquals(View.GONE, mine.payBadge.getVisibility());
        assertEquals(View.VISIBLE, mine.shipBadge.getVisibility());
        assertEquals("1", mine.shipBadge.getText().toString());
        assertEquals("1", mine.receiveBadge.getText().toString());
        assertEquals(2, mine.gridView.getAdapter().getCount());
    }

    @Test
    public void guestSeesLocalFavouritesAndIsSentToLogin() throws Exception {
        // With no login, favourites come from the local database: one saved match and one saved
        // product make two grid items, with the match first.
        Match match = new Match();
        match.setId("2");
        GWApplication.dbUtils.saveOrUpdate(match);
        Product product = new Product();
        product.setId("5");
        GWApplication.dbUtils.saveOrUpdate(product);
        MineFragment mine = openMine();
        assertEquals(2, mine.gridView.getAdapter().getCount());
        // A match fills matching_id and a product fills product_id in its entry of products.
        assertEquals("2", mine.products.get(0).getMatching_id());
        assertEquals("5", mine.products.get(1).getProduct_id());

        // For a guest, both the avatar and the More button lead to the login screen instead of
        // their own pages.
        tap(R.id.fg_mine_img);
        assertEquals("login", currentName());
        activity.onBackPressed();
        tap(R.id.common_actionbar_mine_more);
        assertEquals("login", currentName());
    }

    @Test
    public void shortcutsOpenOrdersFollowsAndBag() {
        logIn();
        openMine();
        int[] shortcuts = {R.id.fg_mine_dfk, R.id.fg_mine_dfh, R.id.fg_mine_dsh, R.id.fg_mine_all};
        String[] statuses = {"10", "20", "30", "0"};
        for (int i = 0; i < shortcuts.length; i++) {
            tap(shortcuts[i]);
            assertEquals("order", currentName());
            // Each shortcut opens the order screen with a status argument: 10, 20, 30, or 0 for
            // all orders.
            assertEquals(statuses[i], current().getArguments().getString("status"));
            activity.onBackPressed();
            settle();
        }
        tap(R.id.fg_mine_attention);
        assertEquals("attention", currentName());
        activity.onBackPressed();
        tap(R.id.common_actionbar_mine_bag);
        assertEquals("shopbag", currentName());
    }

    @Test
    public void morePopupOpensPersonalInfoAddressesAndAbout() {
        logIn();
        openMine();
        // The nickname and the popup's user item both open userinfo.
        tap(R.id.fg_mine_login);
        assertEquals("userinfo", currentName());
        activity.onBackPressed();
        tapMore(R.id.pop_more_user);
        assertEquals("userinfo", currentName());
        activity.onBackPressed();
        tapMore(R.id.fg_popmore_address);
        assertEquals("address", currentName());
        activity.onBackPressed();
        tapMore(R.id.fg_popmore_about);
        assertTrue(current() instanceof AboutFragment);
    }

    @Test
    public void pullToRefreshShowsANewFavourite() throws Exception {
        logIn();
        MineFragment mine = openMine();
        // The favourite is added at the backend without the page knowing, so only a refresh can
        // show it, taking the grid from 2 items to 3.
        post("User/matchingToFavorite.html", "matching_id", "3", "product_type", "20");
        drag(mine.refreshLayout, 50, 650);
        // atRest is also awaited so the layout has finished springing back before the test ends.
        animateUntil("the new favourite", () -> mine.gridView.getAdapter().getCount() == 3
                && atRest(mine.refreshLayout));
    }

    @Test
    public void reloadsAfterLogin() {
        // No logIn here: the page opens as a guest and the login screen is used, so mine must
        // reload on return to show the nickname and badges.
        MineFragment mine = openMine();
        tap(R.id.fg_mine_login);
        logInOnScreen();
        waitUntil("back on mine", () -> "mine".equals(currentName()));
        waitUntil("nickname", () -> "演示用户".equals(mine.loginText.getText().toString()));
        assertEquals(View.VISIBLE, mine.shipBadge.getVisibility());
    }

    @Test
    public void logsOut() {
        logIn();
        MineFragment mine = openMine();
        // A logged-in page has set the customer service fragment; logging out must clear it again.
        assertNotNull(CustomerServiceFragmentProvider.customerServiceFragment);
        tapMore(R.id.fg_popmore_tuichu);
        waitUntil("logged out", () -> !AppUtil.isLoggedIn(activity));
        // Logout writes user_id 0 instead of removing it, and isLoggedIn counts 0 as a guest.
        assertEquals("0", AppUtil.getSharedPreferences(activity).getString("user_id", null));
        assertEquals(View.GONE, mine.shipBadge.getVisibility());
        assertEquals(View.GONE, mine.receiveBadge.getVisibility());
        assertNull(CustomerServiceFragmentProvider.customerServiceFragment);
        // Code 1 from getMyDetail is taken as the session having ended at the backend too.
        assertEquals("1", post("User/getMyDetail.html").optString("code"));
    }

    @Test
    public void aboutOpensFeedbackWhichSubmitsItsText() {
        logIn();
        openMine();
        tapMore(R.id.fg_popmore_about);
        tap(R.id.fg_aboutgw_opition);
        assertEquals("opition", currentName());
        tap(R.id.common_actionbar_right_tv);
        // Empty feedback only raises a toast; with text, submitting returns to the about page and
        // thanks the user.
        assertEquals("请输入您的建议后再提交", ShadowToast.getTextOfLatestToast());
        type(R.id.fg_opition_et, "更多尺码");
        tap(R.id.common_actionbar_right_tv);
        waitUntil("back on about", () -> current() instanceof AboutFragment);
        assertEquals("感谢您的宝贵建议", ShadowToast.getTextOfLatestToast());
    }
}
