/*
 * Gives Gson the List<MyOrder> type for decoding the first page of unshipped orders.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;

import java.util.List;

class UnshippedOrderTypeToken extends
		com.google.gson.reflect.TypeToken<List<MyOrder>> {
	final UnshippedOrderLoadHandler handler;

	UnshippedOrderTypeToken(UnshippedOrderLoadHandler handler) {
		super();
		this.handler = handler;
	}
}
