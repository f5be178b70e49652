package com.brivinia.brivinia.checkout;

import com.brivinia.brivinia.Model.Product;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListTypeToken2 extends TypeToken<List<Product>> {
    final OrderSummaryHandler handler;

    ProductListTypeToken2(OrderSummaryHandler handler) {
        this.handler = handler;
    }
}
