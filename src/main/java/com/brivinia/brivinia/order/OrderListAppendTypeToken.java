package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;

import java.util.List;

class OrderListAppendTypeToken extends
		com.google.gson.reflect.TypeToken<List<MyOrder>> {
	final OrderListAppendHandler handler;

	OrderListAppendTypeToken(OrderListAppendHandler handler) {
		super();
		this.handler = handler;
	}
}
