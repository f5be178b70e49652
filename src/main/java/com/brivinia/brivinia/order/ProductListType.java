/*
 * TypeToken subclass that gives Gson the List<Product> type when it parses product_list.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.Product;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListType extends TypeToken<List<Product>> {
	final OrderDetailHandler handler;
	ProductListType(OrderDetailHandler handler) {
	    this.handler=handler;
	}
}
