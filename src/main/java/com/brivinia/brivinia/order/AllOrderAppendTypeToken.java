/*
 * Carries the List<MyOrder> element type for Gson when a further page of all orders is decoded;
 * the handler passed in is only stored.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing keeps List<MyOrder> available at runtime, so Gson builds MyOrder elements.
 */
class AllOrderAppendTypeToken extends TypeToken<List<MyOrder>> {
    final AllOrderAppendHandler owner;

    AllOrderAppendTypeToken(AllOrderAppendHandler handler) {
        owner = handler;
    }
}
