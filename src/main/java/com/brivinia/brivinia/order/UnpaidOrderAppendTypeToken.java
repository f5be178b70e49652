/*
 * Gives Gson the List<MyOrder> type for decoding a further page of unpaid orders; the handler is
 * only stored.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;

import java.util.List;

class UnpaidOrderAppendTypeToken extends
		com.google.gson.reflect.TypeToken<List<MyOrder>> {
	final UnpaidOrderAppendHandler handler;

	UnpaidOrderAppendTypeToken(UnpaidOrderAppendHandler handler) {
		super();
		this.handler = handler;
	}
}
