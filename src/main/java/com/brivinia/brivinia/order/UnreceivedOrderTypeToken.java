/*
 * Gives Gson the List<MyOrder> type for decoding the first page of unreceived orders.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;

import java.util.List;

class UnreceivedOrderTypeToken extends
		com.google.gson.reflect.TypeToken<List<MyOrder>> {
	final UnreceivedOrderLoadHandler handler;

	UnreceivedOrderTypeToken(UnreceivedOrderLoadHandler handler) {
		super();
		this.handler = handler;
	}
}
