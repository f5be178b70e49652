package com.brivinia.brivinia.checkout;

import com.brivinia.brivinia.Model.Product;
import com.google.gson.a.a;

import java.util.List;

class ProductListTypeToken2 extends a<List<Product>> {
    final OrderSummaryHandler handler;

    ProductListTypeToken2(OrderSummaryHandler handler) {
        this.handler = handler;
    }
}
