/*
 * TypeToken subclass that gives Gson the List<OrderMemo> type when it parses order_memo.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.OrderMemo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderMemoListType extends TypeToken<List<OrderMemo>> {
	final OrderDetailHandler handler;
	OrderMemoListType(OrderDetailHandler handler) {
	    this.handler=handler;
	}
}
