package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;

import java.util.List;

class OrderListTypeToken extends
		com.google.gson.reflect.TypeToken<List<MyOrder>> {
	final OrderListLoadHandler handler;

	OrderListTypeToken(OrderListLoadHandler handler) {
		super();
		this.handler = handler;
	}
}
