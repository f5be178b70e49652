package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;

import java.util.List;

class SecondOrderAppendTypeToken extends
		com.google.gson.reflect.TypeToken<List<MyOrder>> {
	final SecondOrderAppendHandler handler;

	SecondOrderAppendTypeToken(SecondOrderAppendHandler handler) {
		super();
		this.handler = handler;
	}
}
