package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;

import java.util.List;

class FourthOrderTypeToken extends
		com.google.gson.reflect.TypeToken<List<MyOrder>>{
	final FourthOrderLoadHandler handler;

	FourthOrderTypeToken(FourthOrderLoadHandler handler) {
		super();
		this.handler = handler;
	}
}
