/*
 * Captures List<Product> as a runtime type so Gson can parse a further page of products; owner is
 * only stored.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.Model.Product;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BrandMoreTypeToken extends TypeToken<List<Product>> {
    final BrandMoreHandler owner;
    BrandMoreTypeToken(BrandMoreHandler owner) {
        this.owner = owner;
    }
}
