/*
 * Handles the reply to a next-page request for unpaid orders, which the scroll listener sends
 * after raising the page number and setting isLoading. When the code is "0", it updates the paging
 * numbers, decodes the result, appends the orders to the list already shown and tells the adapter
 * to redraw. onFinish always clears isLoading, which lets the next scroll near the end ask again.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;
import com.google.gson.Gson;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class UnpaidOrderAppendHandler extends JsonHttpResponseHandler {
	final OrderFragment fragment;

	UnpaidOrderAppendHandler(OrderFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(0, headers, response);
		try {
			if (response.getString("code").equals(
					"0")) {
				fragment.unpaidPageNum = Integer.parseInt(response
						.getJSONObject("page").getString(
								""));
				fragment.unpaidTotalPages = Integer.parseInt(response
						.getJSONObject("page").getString(
								""));
				List<MyOrder> orderList = new Gson()
						.fromJson(response.getString("result"),
								new UnpaidOrderAppendTypeToken(this).getType());
				// Appending relies on the list and adapter that the first-page load created; they
				// are reused and not replaced.
				fragment.unpaidOrders.addAll(orderList);
				fragment.unpaidAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject response) {
		super.onFailure(statusCode, headers, throwable, response);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.isLoading = false;
	}
}
