/*
 * Gives Gson the List<MyOrder> type for decoding a further page of unreceived orders; the handler
 * is only stored.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;

import java.util.List;

class UnreceivedOrderAppendTypeToken extends
		com.google.gson.reflect.TypeToken<List<MyOrder>> {
	final UnreceivedOrderAppendHandler handler;

	UnreceivedOrderAppendTypeToken(UnreceivedOrderAppendHandler handler) {
		super();
		this.handler = handler;
	}
}
