/*
 * Tests the heart tab's two pages: matches of followed designers in a list, and products of
 * followed brands in a grid, each with its own pull-to-refresh and load-more footer. Logged-in
 * tests rely on the backend's follows. Guest tests write follows straight into the local Designer
 * and MyBrand tables with the static helpers before launch. Opening the tab starts a refresh, so
 * openHeart waits for a new match adapter and a refresh at rest before any assertion.
 */
package com.brivinia.brivinia.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivinia.brivinia.JobTest;
import com.brivinia.brivinia.Model.Designer;
import com.brivinia.brivinia.Model.MyBrand;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.adapter.MatchListAdapter;
import com.brivinia.brivinia.brivinia.GWApplication;

import org.junit.Test;

/** The heart tab: matches of the followed designers and products of the followed brands. */
public class HeartJobsTest extends JobTest {

    @Test
    public void theFollowedDesignersMatchesAndBrandsProductsLoadAfterOpening() {
        launch();
        logIn();
        HeartFragment heart = openHeart();
        assertEquals(4, heart.matches.size());
        TextView name = heart.designerList.getChildAt(0).findViewById(R.id.item_home_ls_name);
        assertEquals("林夏", name.getText().toString());
        assertEquals(4, heart.products.size());
    }

    @Test
    public void aGuestPagesThroughTheMatchesAndTheProducts() throws Exception {
        // Three designers and eight brands give a first page of 8 matches and 16 products. Twelve
        // drags on each list push both to their ends, so footers appear before the next pages
        // arrive.
        followDesigners("1", "2", "4");
        followBrands("1", "2", "3", "4", "5", "6", "7", "8");
        launch();
        HeartFragment heart = openHeart();
        assertEquals(8, heart.matches.size());
        assertEquals(16, heart.products.size());
        showBrandPage(heart);
        for (int i = 0; i < 12; i++) {
            drag(heart.brandGrid, heart.brandGrid.getHeight() - 10, 10);
            drag(heart.designerList, heart.designerList.getHeight() - 10, 10);
        }
        // both lists at their ends show a loading footer each
        View gridFooter = heart.brandGrid.getChildAt(heart.brandGrid.getChildCount() - 1);
        assertEquals(heart.brandGrid, gridFooter.getParent());
        View listFooter = heart.designerList.getChildAt(heart.designerList.getChildCount() - 1);
        assertEquals(heart.designerList, listFooter.getParent());
        // The next pages add one product (to 17) and, after another drag on the list, two matches
        // (to 10).
        waitUntil("next products", () -> heart.products.size() == 17);
        drag(heart.designerList, heart.designerList.getHeight() - 10, 10);
        waitUntil("next matches", () -> heart.matches.size() == 10);
        settle();
        dragBackUp(heart.designerRefresh, heart.designerList);
        dragBackUp(heart.brandRefresh, heart.brandGrid);
    }

    @Test
    public void pullingDownReloadsBothLists() throws Exception {
        followDesigners("1");
        followBrands("1");
        launch();
        HeartFragment heart = openHeart();
        assertEquals(4, heart.matches.size());
        // A designer followed after opening shows only after a pull: designer 2 takes the matches
        // from 4 to 7, and the products stay at brand 1's 2. Following brand 2 and pulling the
        // grid raises the products to 5.
        followDesigners("2");
        drag(heart.designerRefresh, 10, 300);
        animateUntil("designer refresh", () -> heart.matches.size() == 7);
        assertEquals(2, heart.products.size());
        followBrands("2");
        showBrandPage(heart);
        drag(heart.brandRefresh, 10, 300);
        animateUntil("brand refresh", () -> heart.products.size() == 5);
    }

    @Test
    public void withNoFollowedDesignerTheEmptyStateLeadsHome() {
        launch();
        HeartFragment heart = openHeart();
        assertEquals(View.VISIBLE, find(R.id.view_heart_dps_emptyll).getVisibility());
        // a pull over the empty view, beside the list, still refreshes
        drag((View) heart.designerRefresh.getParent(), 10, 300);
        assertTrue(heart.designerRefresh.isRefreshing());
        animateUntil("the refresh", () -> atRest(heart.designerRefresh));
        // The empty state's link returns to the home tab.
        tap(R.id.view_heart_dps_empty_tj);
        assertEquals("home", currentName());
    }

    /** Taps the heart tab and waits for the designers' matches, loaded by the pull-down it starts, and its end. */
    private HeartFragment openHeart() {
        tab(2);
        assertEquals("heart", currentName());
        HeartFragment heart = (HeartFragment) current();
        // Keeps the adapter in place before opening, so the wait can tell when the load has
        // replaced it.
        MatchListAdapter before = heart.matchAdapter;
        animateUntil("heart", () -> heart.matchAdapter != before && atRest(heart.designerRefresh));
        return heart;
    }

    private void showBrandPage(HeartFragment heart) {
        ((ViewGroup) find(android.R.id.tabs)).getChildAt(1).performClick();
        // Lets time pass so the pager's move to page 1 can finish before its current item is
        // checked.
        pass(600);
        assertEquals(1, heart.viewPager.getCurrentItem());
    }

    /** Follows designers as a guest: their ids go to the local table, as the designer page keeps them. */
    public static void followDesigners(String... ids) throws Exception {
        for (String id : ids) {
            Designer designer = new Designer();
            // Only the id is set on each saved row, the same as for the brands below.
            designer.setId(id);
            GWApplication.dbUtils.save(designer);
        }
    }

    /** Follows brands as a guest: their ids go to the local table, as the brand page keeps them. */
    public static void followBrands(String... ids) throws Exception {
        for (String id : ids) {
            MyBrand brand = new MyBrand();
            brand.setId(id);
            GWApplication.dbUtils.save(brand);
        }
    }
}
