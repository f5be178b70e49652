package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;

import java.util.List;

class SecondOrderTypeToken extends
		com.google.gson.reflect.TypeToken<List<MyOrder>> {
	final SecondOrderLoadHandler handler;

	SecondOrderTypeToken(SecondOrderLoadHandler handler) {
		super();
		this.handler = handler;
	}
}
