package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;

import java.util.List;

class ThirdOrderTypeToken extends
		com.google.gson.reflect.TypeToken<List<MyOrder>> {
	final ThirdOrderLoadHandler handler;

	ThirdOrderTypeToken(ThirdOrderLoadHandler handler) {
		super();
		this.handler = handler;
	}
}
