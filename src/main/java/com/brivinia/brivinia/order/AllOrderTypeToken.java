/*
 * Gives Gson the List<MyOrder> type for decoding the first page of all orders.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;

import java.util.List;

class AllOrderTypeToken extends
		com.google.gson.reflect.TypeToken<List<MyOrder>>{
	final AllOrderLoadHandler handler;

	AllOrderTypeToken(AllOrderLoadHandler handler) {
		super();
		this.handler = handler;
	}
}
