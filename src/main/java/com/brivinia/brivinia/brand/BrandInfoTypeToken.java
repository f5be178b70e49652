/*
 * Captures the generic type List<Product> so Gson can build a typed product list for
 * BrandInfoHandler; owner is only stored.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.Model.Product;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BrandInfoTypeToken extends TypeToken<List<Product>> {
    final BrandInfoHandler owner;
    BrandInfoTypeToken(BrandInfoHandler owner) {
        this.owner = owner;
    }
}
