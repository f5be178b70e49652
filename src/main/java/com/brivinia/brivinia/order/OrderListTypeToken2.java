package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing keeps List<MyOrder> available at runtime, so Gson builds MyOrder elements.
 */
class OrderListTypeToken2 extends TypeToken<List<MyOrder>> {
    final OrderListHandler owner;

    OrderListTypeToken2(OrderListHandler handler) {
        owner = handler;
    }
}
