/*
 * Checks how one list row, parsed from JSON with Gson, splits into a Match and a Product. The row
 * carries every field that either kind uses, and the test asserts which fields each getter copies
 * across and which it leaves null.
 */
package com.brivinia.brivinia.Model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

public class BaseProductTest {

    @Test
    public void aListRowBecomesTheMatchOrProductKeptInTheLocalFavourites() {
        // Every value is distinct, so a value that ends up in the wrong field fails its assertion.
        BaseProduct row = new Gson().fromJson("{\"id\":\"9\",\"product_id\":\"p1\",\"matching_id\":\"m1\","
                + "\"matching_style_id\":\"s1\",\"designer_id\":\"d1\",\"designer_name\":\"Ann\",\"designer_photo\":\"dp\","
                + "\"photo\":\"ph\",\"photos\":[\"a\",\"b\"],\"labels\":[\"x\"],\"width\":\"800\",\"height\":\"900\","
                + "\"has_favorites\":\"1\",\"favorites_num\":\"4\",\"price\":\"99\",\"origin_price\":\"120\",\"name\":\"Coat\","
                + "\"brand_id\":\"b1\",\"brand_ename\":\"Acme\",\"logo_pic\":\"lp\",\"product_photo\":\"pp\","
                + "\"product_type\":\"10\",\"description\":\"warm\"}", BaseProduct.class);

        // The match's id is the row's id ("9"), kept apart from matching_id ("m1").
        Match match = row.getmatch();
        assertEquals("9", match.getId());
        assertEquals("m1", match.getMatching_id());
        assertEquals("d1", match.getDesigner_id());
        assertEquals("Ann", match.getDesigner_name());
        assertEquals("dp", match.getDesigner_photo());
        assertEquals("ph", match.getPhoto());
        assertEquals("800", match.getWidth());
        assertEquals("900", match.getHeight());
        assertEquals("1", match.getHas_favorites());
        assertEquals("4", match.getFavorites_num());
        assertEquals("99", match.getPrice());
        assertEquals("warm", match.getDescription());
        assertArrayEquals(new String[]{"x"}, match.getLabels());
        // The row has an origin_price ("120"), but the match does not get it.
        assertNull(match.getOrigin_price());

        Product product = row.getProduct();
        // Likewise, the product's id is the row's id, with product_id kept apart.
        assertEquals("9", product.getId());
        assertEquals("p1", product.getProduct_id());
        assertEquals("Coat", product.getName());
        assertEquals("b1", product.getBrand_id());
        assertEquals("Acme", product.getBrand_ename());
        assertEquals("lp", product.getLogo_pic());
        assertEquals("pp", product.getProduct_photo());
        assertEquals("99", product.getPrice());
        assertEquals("120", product.getOrigin_price());
        assertEquals("4", product.getFavorites_num());
        assertArrayEquals(new String[]{"a", "b"}, product.getPhotos());
        assertArrayEquals(new String[]{"x"}, product.getLabels());
        // has_favorites and matching_id stay with the match: the product's are null even though
        // the row had them.
        assertNull(product.getHas_favorites());
        assertNull(product.getMatching_id());
    }
}
