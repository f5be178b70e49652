/*
 * Covers size selection and the shopping bag for two kinds of user: a logged-in user, whose bag is
 * kept at the backend, and a guest, whose lines are saved in the app's local database. The tests
 * go from the size selection page to the bag. They then check the totals as lines are ticked,
 * counted up or down, swiped away or reopened, and confirm each change in the backend's answer or
 * the local tables.
 */
package com.brivinia.brivinia.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.Model.StProduct;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;

import org.junit.Test;

/** Size selection and the bag, for the demo user (bag at the backend) and for a guest (bag on the phone). */
public class ShopBagTest extends CheckoutJobTest {

    @Test
    public void theChosenSizeGoesIntoTheBag() {
        logIn();
        launch();
        openSelect();
        ListView sizes = find(R.id.fg_select_lv);
        // The sold-out shoes are marked on their row and are left out of the bag after adding.
        assertTrue(texts(row(sizes, "德比皮鞋")).contains("已售罄"));
        tapText(row(sizes, "牛津纺衬衫"), "L");
        // the row, scrolled off and back, shows the size chosen
        View shirt = row(sizes, "牛津纺衬衫");
        // Rebinds the shirt row with itself as the recycled view; the chosen L, the second chip,
        // must stay selected instead of falling back to M.
        sizes.getAdapter().getView(sizes.getPositionForView(shirt), shirt, sizes);
        ViewGroup chips = shirt.findViewById(R.id.item_select_lv_fl);
        assertEquals("M", ((TextView) chips.getChildAt(0)).getText().toString());
        assertFalse(chips.getChildAt(0).isSelected());
        assertTrue(chips.getChildAt(1).isSelected());
        tap(R.id.fg_select_addtobag);

        assertEquals("shopbag", currentName());
        ListView bag = bagLines();
        assertTrue(texts(row(bag, "牛津纺衬衫")).contains("|L|"));
        // The trousers, untouched, keep their preselected size 30.
        assertTrue(texts(row(bag, "休闲西裤")).contains("|30|"));
        assertFalse(texts(bag).contains("德比皮鞋"));
    }

    @Test
    public void aGuestKeepsTheBagOnThePhoneAndLogsInToBuy() throws Exception {
        launch();
        openSelect();
        tap(R.id.fg_select_gobuy);
        assertEquals("login", currentName());
        // A guest's buy leads to login, but back on the selection, adding to the bag works without
        // logging in and writes the two available lines to the local StProduct table.
        activity.onBackPressed();
        settle();
        tap(R.id.fg_select_addtobag);

        assertEquals(2, GWApplication.dbUtils.findAll(StProduct.class).size());
        ListView bag = bagLines();
        assertEquals(2, bag.getAdapter().getCount());
        assertTrue(texts(row(bag, "牛津纺衬衫")).contains("|M|"));
        tap(R.id.fg_shopbag_submit);
        assertEquals("login", currentName());
    }

    @Test
    public void tickingAndQuantitiesUpdateTheTotal() {
        launch();
        openSelect();
        tap(R.id.fg_select_addtobag);
        ListView bag = bagLines();
        // 798.0 is both lines together. Unticking the shirt leaves 499.0, so the shirt counts for
        // 299.0, and one more shirt gives 798 + 299 = 1097.0.
        assertEquals("798.0", text(R.id.fg_shopbag_totalprice));

        row(bag, "牛津纺衬衫").findViewById(R.id.item_shopbag_lv_check).performClick();
        settle();
        assertEquals("499.0", text(R.id.fg_shopbag_totalprice));
        tap(R.id.fg_shopbag_check);
        assertEquals("798.0", text(R.id.fg_shopbag_totalprice));
        row(bag, "牛津纺衬衫").findViewById(R.id.item_shopbag_lv_add).performClick();
        settle();
        assertTrue(texts(row(bag, "牛津纺衬衫")).contains("|2|"));
        assertEquals("1097.0", text(R.id.fg_shopbag_totalprice));
        // Two minus taps from a count of 2 leave 1, not 0, and bring the total back to 798.0.
        row(bag, "牛津纺衬衫").findViewById(R.id.item_shopbag_lv_minus).performClick();
        row(bag, "牛津纺衬衫").findViewById(R.id.item_shopbag_lv_minus).performClick();
        settle();
        assertTrue(texts(row(bag, "牛津纺衬衫")).contains("|1|"));
        assertEquals("798.0", text(R.id.fg_shopbag_totalprice));
        // The all-check toggles: the earlier tap ticked every line again, and this one unticks
        // them all, to 0.0.
        tap(R.id.fg_shopbag_check);
        assertEquals("0.0", text(R.id.fg_shopbag_totalprice));
    }

    @Test
    public void pricesWithCentsAddUpToCents() throws Exception {
        // Gives two products cent prices. The bag's 29.8 is 9.9 + 19.9, summed to the cent.
        backendRow("products", "3").addProperty("price", "9.9");
        backendRow("products", "8").addProperty("price", "19.9");
        launch();
        openSelect();
        assertEquals("the shirt, the trousers and the sold-out shoes", "928.8", text(R.id.fg_select_price));
        tap(R.id.fg_select_addtobag);
        bagLines();
        assertEquals("29.8", text(R.id.fg_shopbag_totalprice));
    }

    @Test
    public void swipingMovesALineToTheFavouritesOrDeletesIt() throws Exception {
        logIn();
        launch();
        ListView bag = openBag();
        // After both swipes the bag is empty at the backend, and the coat, swiped with button 0,
        // shows in the favourites.
        swipeAndTap(bag, row(bag, "托特包"), 1);
        swipeAndTap(bag, row(bag, "羊毛大衣"), 0);

        assertEquals(0, bag.getAdapter().getCount());
        assertEquals(0, post("User/getCartList.html").getJSONArray("result").length());
        assertTrue(post("Matching/getUserFav.html").toString().contains("羊毛大衣"));
    }

    @Test
    public void aGuestsSwipedLinesStayOnThePhone() throws Exception {
        launch();
        openSelect();
        tap(R.id.fg_select_addtobag);
        ListView bag = bagLines();
        swipeAndTap(bag, row(bag, "牛津纺衬衫"), 0);
        swipeAndTap(bag, row(bag, "休闲西裤"), 1);

        assertEquals(0, bag.getAdapter().getCount());
        // For a guest, the bag table ends empty, and the line moved to the favourites is kept as a
        // local Product row with id 3.
        assertEquals(0, GWApplication.dbUtils.findAll(StProduct.class).size());
        assertNotNull(GWApplication.dbUtils.findById(Product.class, "3"));
    }

    @Test
    public void aLineOpensItsProductWhoseOtherSizeThenJoinsTheBag() {
        logIn();
        launch();
        ListView bag = openBag();
        // Opening a bag line leads to its product page. Buying from there opens the size
        // selection, and the L size joins the bag as a third line beside the two already there.
        tapRow(bag, "羊毛大衣");
        assertEquals("product", currentName());
        waitUntil("product", () -> text(R.id.fg_comm_name).equals("羊毛大衣"));
        tap(R.id.fg_comm_gobuy);
        tapText(row(find(R.id.fg_select_lv), "羊毛大衣"), "L");
        tap(R.id.fg_select_addtobag);

        assertEquals("shopbag", currentName());
        bag = bagLines();
        assertEquals(3, bag.getAdapter().getCount());
        assertTrue(texts(bag).contains("|L|"));
    }
}
