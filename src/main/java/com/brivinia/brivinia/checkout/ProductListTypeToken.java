/*
 * Captures the generic type List<Product> so Gson can build typed products from the bag reply. It
 * keeps the handler that created it.
 */
package com.brivinia.brivinia.checkout;

import com.brivinia.brivinia.Model.Product;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListTypeToken extends TypeToken<List<Product>> {
    final ProductListHandler handler;
    
    ProductListTypeToken(final ProductListHandler handler) {
        super();
        this.handler = handler;
    }
}
