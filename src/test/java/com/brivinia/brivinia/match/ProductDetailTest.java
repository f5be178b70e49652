/*
 * Checks the product detail page reached from a look, covering its fields and related looks,
 * sold-out handling, and where buy leads. Buy goes to size selection, to login for a guest, or
 * straight to settlement with the look's ids. The tests also cover the heart as guest and as user,
 * and sharing with and without photos. openRelatedMatch goes from a product to another look and
 * waits for it like the shared helpers do.
 */
package com.brivinia.brivinia.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.Model.StProduct;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.google.gson.JsonArray;

import org.junit.Test;

public class ProductDetailTest extends DetailJobTest {

    /** Taps the photo of the related match with this id. */
    private MatchDetailFragment openRelatedMatch(ProductDetailFragment page, String matchingId) {
        // The position found in page.matches is used as the index into matchGrid's adapter, so
        // both must list the looks in the same order.
        for (int i = 0; i < page.matches.size(); i++) {
            if (page.matches.get(i).getMatching_id().equals(matchingId)) {
                page.matchGrid.getAdapter().getView(i, null, page.matchGrid)
                        .findViewById(R.id.item_home_stag_img).performClick();
                settle();
                return loadedMatch();
            }
        }
        throw new AssertionError("no related match " + matchingId);
    }

    @Test
    public void theProductShowsItselfAndOpensARelatedMatch() {
        // Product 0 of look "4" has one photo, so the page shows one pager page and one indicator
        // dot, plus a struck original price beside the sale price.
        ProductDetailFragment page = openProduct(openMatchFromHome("4"), 0);
        assertEquals("product", currentName());
        assertEquals(1, page.photoPager.getAdapter().getCount());
        assertEquals(1, page.pageIndicator.getChildCount());
        assertNotNull(page.productImage.getDrawable());
        assertEquals("条纹短袖T恤", page.nameText.getText().toString());
        assertEquals("新品", page.label1Text.getText().toString());
        assertEquals("条纹", page.label2Text.getText().toString());
        assertEquals("￥159", page.priceText.getText().toString());
        assertEquals("￥199", page.originalPriceText.getText().toString());
        assertEquals(View.VISIBLE, page.originalPriceText.getVisibility());
        assertEquals("0", page.favoriteCheck.getText().toString());
        assertEquals(2, page.matchGrid.getAdapter().getCount());

        MatchDetailFragment match = openRelatedMatch(page, "10");
        assertEquals("match", currentName());
        assertEquals("10", match.match.getMatching_id());
    }

    @Test
    public void nothingOnSaleSaysSoldOutAndTakesNoOrder() {
        // Product 2 of look "1" has nothing on sale. Its buy button reads sold out, and tapping it
        // stays on the product page.
        ProductDetailFragment page = openProduct(openMatchFromHome("1"), 2);
        assertEquals("售罄", page.buyButton.getText().toString());
        tap(R.id.fg_comm_gobuy);
        assertEquals("product", currentName());

        // Related look "21" is sold out too, and its buy button cannot be clicked.
        MatchDetailFragment look = openRelatedMatch(page, "21");
        assertEquals("售罄", look.buyButton.getText().toString());
        assertFalse(look.buyButton.isClickable());
    }

    @Test
    public void buyGoesStraightToSettlementOnlyForOneUnnamedSize() {
        // Product 0 of look "1" opens size selection for product "3".
        openProduct(openMatchFromHome("1"), 0);
        tap(R.id.fg_comm_gobuy);
        assertEquals("select", currentName());
        assertEquals("3", ((Product) current().getArguments().getParcelableArrayList("products").get(0))
                .getProduct_id());

        // Product 2 of look "7" goes to settlement directly, but a guest is sent to login first.
        openProduct(openMatchFromHome("7"), 2);
        tap(R.id.fg_comm_gobuy);
        assertEquals("login", currentName());

        logIn();
        openProduct(openMatchFromHome("7"), 2);
        tap(R.id.fg_comm_gobuy);
        assertEquals("settlement", currentName());
        // The single settlement line takes quantity id 1101 from the product, and it takes
        // matching id "7" and designer "4" from the look it was opened from.
        StProduct line = (StProduct) current().getArguments().getParcelableArrayList("stproducts").get(0);
        assertEquals("1101", line.getProduct_quantity_id());
        assertEquals("7", line.getMatching_id());
        assertEquals("4", line.getDesigner_id());
    }

    @Test
    public void favouriteTheProductAsGuestThenAsUser() throws Exception {
        openProduct(openMatchFromHome("1"), 0);
        TextView heart = find(R.id.fg_comm_check);
        // The guest sees the server's count of 1, which the heart raises to 2 and restores.
        // Product "3" is saved to and removed from the local database.
        assertEquals("1", heart.getText().toString());
        tap(R.id.fg_comm_check);
        assertEquals("2", heart.getText().toString());
        assertTrue(heart.isSelected());
        assertNotNull(GWApplication.dbUtils.findById(Product.class, "3"));
        tap(R.id.fg_comm_check);
        assertEquals("1", heart.getText().toString());
        assertFalse(heart.isSelected());
        assertNull(GWApplication.dbUtils.findById(Product.class, "3"));

        logIn();
        openProduct(openMatchFromHome("1"), 0);
        TextView userHeart = find(R.id.fg_comm_check);
        // Logged in, the product is already a favourite. Unfavouriting shows "0", and the server's
        // has_favorites agrees.
        assertTrue(userHeart.isSelected());
        tap(R.id.fg_comm_check);
        waitUntil("unfavourite", () -> !userHeart.isSelected());
        assertEquals("0", userHeart.getText().toString());
        assertEquals("0", post("Product/getDetail.html", "product_id", "3")
                .getJSONObject("result").getString("has_favorites"));
    }

    @Test
    public void aProductWithoutPhotosShowsAndShares() throws Exception {
        // With no photos, the pager gets no adapter.
        backendRow("products", "2").add("photos", new JsonArray());
        tapItem(openMatchFromHome("4").gridView, 0);
        ProductDetailFragment page = (ProductDetailFragment) current();
        // The test waits only for the product, not for shareImageFile like openProduct does, and
        // then settles before checking.
        waitUntil("product detail", () -> page.product != null);
        settle();
        assertEquals("条纹短袖T恤", page.nameText.getText().toString());
        assertNull(page.photoPager.getAdapter());
        // Sharing still works to every platform, and no texts are required in the shares.
        shareToEachPlatform(R.id.fg_comm_share, page.shareDialog);
    }

    @Test
    public void shareTheProductToEachPlatform() {
        ProductDetailFragment page = openProduct(openMatchFromHome("1"), 0);
        // Every share must include the path of the product's share image.
        shareToEachPlatform(R.id.fg_comm_share, page.shareDialog, page.shareImageFile.getPath());
        assertTrue(lastShare(), lastShare().contains("InstagramShareContent"));
    }
}
