/*
 * Tests the heart toggle on cards in four places: the home grid, the related cards under a match's
 * product, the mine tab and the heart tab's brand grid. Each place is tested first as a guest and
 * then logged in. heart() finds a card's heart by walking the list's adapter, and tapAndWait
 * clicks it and waits for the selection to change. A guest's heart is checked as a row in
 * GWApplication.dbUtils. A logged-in user's heart is checked through the has_favorites string that
 * a backend detail call returns. The ids used ("1", "2", "3", "11", "13") are items in the seeded
 * data.
 */
package com.brivinia.brivinia.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.TextView;

import com.brivinia.brivinia.Model.BaseProduct;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.match.DetailJobTest;

import org.junit.Test;

/** The heart on every card: a guest's in the local database, a user's at the backend. */
public class CardHeartTest extends DetailJobTest {

    /** The heart of the card whose item has this id, bound as the list binds it. */
    private TextView heart(AdapterView<?> list, int heartId, String id) {
        // Waits for the adapter to hold cards, so the loop below never scans an empty list.
        waitUntil("cards", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BaseProduct) {
                BaseProduct card = (BaseProduct) item;
                // A BaseProduct card wraps either a match or a product: product_type "20" picks
                // the Match, any other type picks the Product, and the id check below is made on
                // that inner item.
                item = "20".equals(card.getProduct_type()) ? card.getmatch() : card.getProduct();
            }
            // && binds tighter than ||, so either a Match or a Product whose id equals the given
            // one matches.
            if (item instanceof Match && ((Match) item).getMatching_id().equals(id)
                    || item instanceof Product && ((Product) item).getProduct_id().equals(id)) {
                // getView with a null convertView binds a new row view from the adapter's current
                // state, so each call returns a fresh heart rather than the one on screen.
                return list.getAdapter().getView(i, null, list).findViewById(heartId);
            }
        }
        // Fails the test and names the id when no card in the adapter carries it.
        throw new AssertionError("no card " + id);
    }

    private void tapAndWait(TextView heart, boolean selected) {
        heart.performClick();
        // The tap's effect may arrive later, so this waits until isSelected equals the expected
        // state before the caller reads the count.
        waitUntil("heart", () -> heart.isSelected() == selected);
    }

    private String serverHeart(String matchingId) throws Exception {
        // Reads has_favorites from the result of the backend's match detail call for this id.
        return post("Matching/getDetail.html", "matching_id", matchingId)
                .getJSONObject("result").getString("has_favorites");
    }

    @Test
    public void homeCardHeart() throws Exception {
        launch();
        AdapterView<?> home = activity.findViewById(R.id.fg_home_stagGv);
        TextView heart = heart(home, R.id.item_home_ls_check, "3");
        // As a guest the seeded home card "3" starts unhearted with a count of 0.
        assertEquals("0", heart.getText().toString());
        tapAndWait(heart, true);
        assertEquals("1", heart.getText().toString());
        assertNotNull(GWApplication.dbUtils.findById(Match.class, "3"));
        // Binding the card again checks that the adapter now reports the heart from the saved
        // local row, not just from the tapped view.
        TextView again = heart(home, R.id.item_home_ls_check, "3");
        assertTrue(again.isSelected());
        assertEquals("1", again.getText().toString());

        logIn();
        launch();
        TextView userHeart = heart(activity.findViewById(R.id.fg_home_stagGv), R.id.item_home_ls_check, "3");
        // After logging in, the same card shows unselected, so the guest's local heart is not
        // shown as the user's.
        assertFalse(userHeart.isSelected());
        tapAndWait(userHeart, true);
        assertEquals("1", userHeart.getText().toString());
        assertEquals("1", serverHeart("3"));
    }

    @Test
    public void relatedMatchCardHeart() throws Exception {
        openProduct(openMatchFromHome("1"), 0);
        TextView heart = heart(find(R.id.fg_comm_stagGv), R.id.item_home_stag_check, "11");
        tapAndWait(heart, true);
        assertEquals("1", heart.getText().toString());
        assertNotNull(GWApplication.dbUtils.findById(Match.class, "11"));
        // A second tap unhearts the card, and the local Match row is gone.
        tapAndWait(heart, false);
        assertNull(GWApplication.dbUtils.findById(Match.class, "11"));

        logIn();
        openProduct(openMatchFromHome("1"), 0);
        TextView userHeart = heart(find(R.id.fg_comm_stagGv), R.id.item_home_stag_check, "11");
        tapAndWait(userHeart, true);
        assertEquals("1", userHeart.getText().toString());
        assertEquals("1", serverHeart("11"));
    }

    @Test
    public void favouriteCardHeartsOnMine() throws Exception {
        // Seeds a guest match "2" and product "3" in the local database before launch, so the mine
        // tab lists them as favourites.
        Match match = new Match();
        match.setId("2");
        GWApplication.dbUtils.saveOrUpdate(match);
        Product product = new Product();
        product.setId("3");
        GWApplication.dbUtils.saveOrUpdate(product);
        launch();
        tab(3);
        TextView matchHeart = heart(find(R.id.fg_mine_stagGv), R.id.item_home_stag_check, "2");
        TextView productHeart = heart(find(R.id.fg_mine_stagGv), R.id.item_home_stag_check, "3");
        assertTrue(matchHeart.isSelected() && productHeart.isSelected());
        assertEquals("1", matchHeart.getText().toString());
        // The product's count starts at 2 and drops to 1 after the untap, while the match goes
        // from 1 to 0.
        assertEquals("2", productHeart.getText().toString());
        tapAndWait(matchHeart, false);
        tapAndWait(productHeart, false);
        assertEquals("0", matchHeart.getText().toString());
        assertEquals("1", productHeart.getText().toString());
        assertNull(GWApplication.dbUtils.findById(Match.class, "2"));
        assertNull(GWApplication.dbUtils.findById(Product.class, "3"));

        logIn();
        launch();
        tab(3);
        // Logged in, the mine tab lists the user's hearted match "1" and product "3" from the
        // backend.
        TextView userMatchHeart = heart(find(R.id.fg_mine_stagGv), R.id.item_home_stag_check, "1");
        TextView userProductHeart = heart(find(R.id.fg_mine_stagGv), R.id.item_home_stag_check, "3");
        tapAndWait(userMatchHeart, false);
        tapAndWait(userProductHeart, false);
        assertEquals("0", userMatchHeart.getText().toString());
        assertEquals("0", userProductHeart.getText().toString());
        // A freshly bound heart for product "3" is also unselected after the untap.
        assertFalse(heart(find(R.id.fg_mine_stagGv), R.id.item_home_stag_check, "3").isSelected());
        assertEquals("0", serverHeart("1"));
        // A product's flag comes from the product detail call, keyed by product_id.
        assertEquals("0", post("Product/getDetail.html", "product_id", "3")
                .getJSONObject("result").getString("has_favorites"));
    }

    @Test
    public void brandProductCardHeartOnTheHeartTab() throws Exception {
        logIn();
        launch();
        tab(2);
        // Tab 2 holds the brand grid. Its product "13" starts unhearted for the user.
        TextView heart = heart(find(R.id.view_heart_brand_stg), R.id.item_home_stag_check, "13");
        assertFalse(heart.isSelected());
        tapAndWait(heart, true);
        assertEquals("1", heart.getText().toString());
        assertEquals("1", post("Product/getDetail.html", "product_id", "13")
                .getJSONObject("result").getString("has_favorites"));
    }
}
