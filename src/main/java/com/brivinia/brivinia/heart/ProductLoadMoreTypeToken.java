/*
 * TypeToken subclass that carries the List<Product> generic type, so Gson can decode the load-more
 * result array.
 */
package com.brivinia.brivinia.heart;

import com.brivinia.brivinia.Model.Product;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductLoadMoreTypeToken extends
        TypeToken<List<Product>> {
    final ProductLoadMoreHandler handler;

    ProductLoadMoreTypeToken(ProductLoadMoreHandler handler) {
        super();
        this.handler = handler;
    }
}
