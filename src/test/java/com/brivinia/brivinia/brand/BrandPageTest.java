/*
 * Checks the brand page of the brand listed as Alder: card taps, header texts and background,
 * men's and women's products with refresh and paging, the intro popup, and following as a guest,
 * as a user the server does not accept and as a logged-in user. openAlder reaches it through
 * classify's A-Z tab and waits until both the products and the blurred bitmap are set, so tests
 * can assert on the header and grid at once. The follow test reuses one classify screen and
 * returns to it with back() between phases.
 */
package com.brivinia.brivinia.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.brivinia.brivinia.Model.MyBrand;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The brand page, opened from the A-Z brand list. */
public class BrandPageTest extends BrandJobTest {

    private BrandFragment openAlder() {
        // Tab index 1 is the A-Z brands tab.
        return openAlder(openClassify(1));
    }

    private BrandFragment openAlder(ClassifyFragment classify) {
        tapText(classify.brandList, "Alder");
        BrandFragment fragment = (BrandFragment) current();
        runUntil("the brand", () -> fragment.products != null && fragment.blurBitmap != null);
        return fragment;
    }

    @Test
    public void productCardsOpenTheirProductButNotTheirOwnBrand() {
        BrandFragment fragment = openAlder();
        View card = fragment.gridView.getChildAt(0);
        // Tapping the card's brand icon leaves the current screen still named "brand", while the
        // image opens product "1".
        card.findViewById(R.id.item_home_stag_brandicon).performClick();
        run();
        assertEquals("brand", currentName());
        card.findViewById(R.id.item_home_stag_img).performClick();
        run();
        assertEquals("product", currentName());
        assertEquals("1", current().getArguments().getString("id"));
    }

    @Test
    public void headerAndProductsBySexWithRefreshNextPageAndBack() throws Exception {
        BrandFragment fragment = openAlder();
        assertEquals(Arrays.asList("北欧日常", "+关注"), texts(find(R.id.fg_pp_info_ll)));
        assertNotNull(((ImageView) find(R.id.fg_pp_bg)).getDrawable());
        // The first page holds 12 of the brand's men's products; after a failed next page,
        // scrollUntil loads the remaining 5 to make 17, and the refresh goes back to the first 12.
        assertEquals(12, fragment.products.size());
        failNextPage(fragment.scrollView);
        scrollUntil(fragment.scrollView, "the next page", () -> fragment.products.size() == 17);
        pull(fragment.refreshLayout);
        runUntil("the first page again", () -> fragment.products.size() == 12);

        tapTab(R.id.fg_brand_tabhost, 1);
        runUntil("women's wear", () -> fragment.products.size() == 1);
        assertEquals("宽松白T恤", fragment.products.get(0).getName());
        // Switching to the second tab stores 20 under "sex"; the 10 passed to getInt would only be
        // returned if nothing had been written.
        assertEquals(20, AppUtil.getSharedPreferences(activity).getInt("sex", 10));
        tapTab(R.id.fg_brand_tabhost, 0);
        runUntil("men's wear", () -> fragment.products.size() == 12);

        find(R.id.fg_pp_back).performClick();
        run();
        assertEquals("classify", currentName());
    }

    @Test
    public void introPopupShowsTheBriefOverTheBlurredHeaderImage() {
        BrandFragment fragment = openAlder();
        find(R.id.fg_pp_info_ll).performClick();
        run();
        assertTrue(fragment.popupWindow.isShowing());
        View popup = fragment.popupWindow.getContentView();
        assertEquals(Arrays.asList("Alder", "北欧日常"), texts(popup));
        Bitmap background = ((BitmapDrawable) ((ImageView) popup.findViewById(R.id.fg_pop_brand_bg)).getDrawable()).getBitmap();
        // The popup's background bitmap is half the width of the header image view, so the check
        // ties it to the header's measured width.
        assertEquals(find(R.id.fg_pp_bg).getWidth() / 2, background.getWidth());
        popup.findViewById(R.id.fg_brand_more_back).performClick();
        run();
        assertFalse(fragment.popupWindow.isShowing());
    }

    @Test
    public void guestFollowsInTheLocalStoreAndAUserAtTheServer() throws Exception {
        ClassifyFragment classify = openClassify(1);
        openAlder(classify);
        tapText(find(R.id.fg_pp_info_ll), "+关注");
        assertEquals("取消关注", texts(find(R.id.fg_pp_info_ll)).get(1));
        assertNotNull(GWApplication.dbUtils.findById(MyBrand.class, "1"));
        tapText(find(R.id.fg_pp_info_ll), "取消关注");
        assertNull(GWApplication.dbUtils.findById(MyBrand.class, "1"));

        back();
        // commit() writes synchronously, so the next openAlder already sees the user id.
        AppUtil.getSharedPreferences(activity).edit().putString("user_id", "1").commit();
        openAlder(classify);
        tapText(find(R.id.fg_pp_info_ll), "+关注");
        // String.valueOf turns a missing toast text into "null" instead of throwing before any
        // toast has been shown.
        runUntil("the server's refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("请先登录"));
        assertEquals("+关注", texts(find(R.id.fg_pp_info_ll)).get(1));

        back();
        logIn();
        // The logged-in user's brand opens already followed, which is why the first tap here is on
        // "取消关注".
        BrandFragment fragment = openAlder(classify);
        tapText(find(R.id.fg_pp_info_ll), "取消关注");
        runUntil("unfollowed", () -> texts(find(R.id.fg_pp_info_ll)).contains("+关注"));
        pull(fragment.refreshLayout);
        assertEquals("+关注", texts(find(R.id.fg_pp_info_ll)).get(1));
        tapText(find(R.id.fg_pp_info_ll), "+关注");
        runUntil("followed", () -> texts(find(R.id.fg_pp_info_ll)).contains("取消关注"));
        pull(fragment.refreshLayout);
        assertEquals("取消关注", texts(find(R.id.fg_pp_info_ll)).get(1));
        assertNull(GWApplication.dbUtils.findById(MyBrand.class, "1"));
    }
}
