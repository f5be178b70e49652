/*
 * Checks the look (match) detail page against the test backend's match rows. It covers the shown
 * fields and the taps to the designer, a product and size selection, the page before its data
 * arrives, a look without labels, the heart as guest and as user, and sharing. Most tests open the
 * page through openMatchFromHome, and backendRow changes a row before the page loads.
 */
package com.brivinia.brivinia.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.HttpUtil;
import com.google.gson.JsonArray;

import org.junit.Test;

public class MatchDetailTest extends DetailJobTest {

    @Test
    public void theLookShowsAndOpensItsDesignerProductsAndSizes() {
        MatchDetailFragment page = openMatchFromHome("1");
        assertEquals(1, page.viewPager.getAdapter().getCount());
        assertEquals(1, page.indicatorLayout.getChildCount());
        assertEquals("通勤", page.label1.getText().toString());
        assertEquals("简约", page.label2.getText().toString());
        assertEquals("￥1697", page.priceView.getText().toString());
        assertEquals("1", page.checkButton.getText().toString());
        assertEquals("林夏", page.designerName.getText().toString());
        assertEquals("立即购买", page.buyButton.getText().toString());

        tap(R.id.fg_match_icon);
        assertEquals("matchdesigner", currentName());
        // The designer page receives the look's id under the empty-string key.
        assertEquals("1", current().getArguments().getString(""));
        FragmentNavigator.getInstance().back();

        ProductDetailFragment product = openProduct(page, 1);
        assertEquals("休闲西裤", product.nameText.getText().toString());
        // The product opened from a look carries that look's id as matching_id.
        assertEquals("1", current().getArguments().getString("matching_id"));
        FragmentNavigator.getInstance().back();

        tap(R.id.fg_match_buy);
        assertEquals("select", currentName());
        // Buy opens size selection with all three products of look "1".
        assertEquals(3, current().getArguments().getParcelableArrayList("products").size());
    }

    @Test
    public void beforeTheLookHasArrivedItsDesignerAndHeartDoNothing() {
        launch();
        // baseUrl is redirected after launch, so the home list is loaded but the detail request
        // gets no look. Tapping the designer icon and the heart must then leave the page where it
        // is.
        HttpUtil.baseUrl = server.baseUrl + "gone/";
        ListView list = find(R.id.fg_home_stagGv);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.item_home_ls_img).performClick();
        settle();
        tap(R.id.fg_match_icon);
        tap(R.id.fg_match_check);
        assertEquals("match", currentName());
    }

    @Test
    public void aLookWithoutLabelsShowsNone() throws Exception {
        // An empty labels array on look "3" hides both label views.
        backendRow("matches", "3").add("labels", new JsonArray());
        MatchDetailFragment page = openMatchFromHome("3");
        assertEquals(View.GONE, page.label1.getVisibility());
        assertEquals(View.GONE, page.label2.getVisibility());
    }

    @Test
    public void favouriteTheLookAsGuestThenAsUser() throws Exception {
        MatchDetailFragment page = openMatchFromHome("2");
        TextView heart = find(R.id.fg_match_check);
        assertEquals("0", heart.getText().toString());
        // As a guest the heart count goes from 0 to 1 and back, and look "2" is saved to and
        // removed from the local database.
        tap(R.id.fg_match_check);
        assertEquals("1", heart.getText().toString());
        assertTrue(heart.isSelected());
        assertNotNull(GWApplication.dbUtils.findById(Match.class, "2"));
        tap(R.id.fg_match_check);
        assertEquals("0", heart.getText().toString());
        assertFalse(heart.isSelected());
        assertNull(GWApplication.dbUtils.findById(Match.class, "2"));

        logIn();
        page = openMatchFromHome("1");
        TextView userHeart = find(R.id.fg_match_check);
        // Look "1" is already a favourite of the logged-in user. Unfavouriting is confirmed by the
        // server's has_favorites, not only by the view.
        assertTrue(userHeart.isSelected());
        tap(R.id.fg_match_check);
        waitUntil("unfavourite", () -> !userHeart.isSelected());
        assertEquals("0", userHeart.getText().toString());
        assertEquals("0", post("Matching/getDetail.html", "matching_id", "1")
                .getJSONObject("result").getString("has_favorites"));
        tap(R.id.fg_match_check);
        waitUntil("favourite", userHeart::isSelected);
        assertEquals("1", userHeart.getText().toString());
    }

    @Test
    public void shareTheLookToEachPlatform() {
        MatchDetailFragment page = openMatchFromHome("1");
        shareToEachPlatform(R.id.fg_match_share, page.shareDialog);
        // Instagram, the last platform shared to, must carry the path of the look's share image,
        // and that file must not be empty.
        assertTrue(lastShare(), lastShare().contains("InstagramShareContent")
                && lastShare().contains(page.shareImage.getPath()));
        assertTrue(page.shareImage.length() > 0);
    }
}
