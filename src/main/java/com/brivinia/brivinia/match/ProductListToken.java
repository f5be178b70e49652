/*
 * Carries the generic List<Product> type so that Gson can build a typed product list from JSON.
 */
package com.brivinia.brivinia.match;

import com.brivinia.brivinia.Model.Product;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListToken extends TypeToken<List<Product>> {
    final MatchDetailHandler outer;
    ProductListToken(MatchDetailHandler outer) {
        this.outer = outer;
    }
}
