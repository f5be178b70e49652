/*
 * Gives Gson the List<MyOrder> type for decoding the first page of unpaid orders.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;

import java.util.List;

class UnpaidOrderTypeToken extends
		com.google.gson.reflect.TypeToken<List<MyOrder>> {
	final UnpaidOrderLoadHandler handler;

	UnpaidOrderTypeToken(UnpaidOrderLoadHandler handler) {
		super();
		this.handler = handler;
	}
}
