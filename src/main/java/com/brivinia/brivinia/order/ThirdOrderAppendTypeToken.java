package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;

import java.util.List;

class ThirdOrderAppendTypeToken extends
		com.google.gson.reflect.TypeToken<List<MyOrder>> {
	final ThirdOrderAppendHandler handler;

	ThirdOrderAppendTypeToken(ThirdOrderAppendHandler handler) {
		super();
		this.handler = handler;
	}
}
