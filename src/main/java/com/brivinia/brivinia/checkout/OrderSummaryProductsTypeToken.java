/*
 * Gson type token whose getType() yields List<Product>, used to parse a JSON product array into
 * that list shape.
 */
package com.brivinia.brivinia.checkout;

import com.brivinia.brivinia.Model.Product;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderSummaryProductsTypeToken extends TypeToken<List<Product>> {
    final OrderSummaryHandler handler;

    OrderSummaryProductsTypeToken(OrderSummaryHandler handler) {
        this.handler = handler;
    }
}
