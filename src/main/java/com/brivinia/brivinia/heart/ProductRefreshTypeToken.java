/*
 * TypeToken subclass that carries the List<Product> generic type, so Gson can decode the refresh
 * result array.
 */
package com.brivinia.brivinia.heart;

import com.brivinia.brivinia.Model.Product;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductRefreshTypeToken extends
        TypeToken<List<Product>> {
    final ProductRefreshHandler handler;

    ProductRefreshTypeToken(ProductRefreshHandler handler) {
        super();
        this.handler = handler;
    }
}
