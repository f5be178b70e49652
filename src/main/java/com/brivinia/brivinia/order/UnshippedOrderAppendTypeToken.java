/*
 * Gives Gson the List<MyOrder> type for decoding a further page of unshipped orders; the handler
 * is only stored.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;

import java.util.List;

class UnshippedOrderAppendTypeToken extends
		com.google.gson.reflect.TypeToken<List<MyOrder>> {
	final UnshippedOrderAppendHandler handler;

	UnshippedOrderAppendTypeToken(UnshippedOrderAppendHandler handler) {
		super();
		this.handler = handler;
	}
}
