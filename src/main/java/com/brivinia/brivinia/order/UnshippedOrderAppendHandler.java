/*
 * Handles the reply to a next-page request for unshipped orders, which the scroll listener sends
 * after raising the page number and setting isLoading. When the code is "0", the decoded orders
 * are appended and the adapter redraws. Another code, a JSON error or a transport failure lowers
 * the page number again, so the same page is requested on the next scroll. onFinish always clears
 * isLoading.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.MyOrder;
import com.google.gson.Gson;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class UnshippedOrderAppendHandler extends JsonHttpResponseHandler {
	final OrderFragment fragment;

	UnshippedOrderAppendHandler(OrderFragment fragment) {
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
				fragment.unshippedPageNum = Integer.parseInt(response
						.getJSONObject("page").getString(
								""));
				fragment.unshippedTotalPages = Integer.parseInt(response
						.getJSONObject("page").getString(
								""));
				List<MyOrder> appendList = new Gson().fromJson(
						response.getString("result"),
						new UnshippedOrderAppendTypeToken(this).getType());
				// Appending needs the list and adapter that the first-page load created.
				fragment.unshippedOrders.addAll(appendList);
				fragment.unshippedAdapter.notifyDataSetChanged();
			} else {
				// The page the scroll listener advanced to is given back, so the next scroll asks it again.
				fragment.unshippedPageNum--;
			}
		} catch (JSONException e) {
			fragment.unshippedPageNum--;
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject response) {
		super.onFailure(statusCode, headers, throwable, response);
		// Example: the listener moved the page from 4 to 5 and the request failed. The page goes
		// back to 4, so the next scroll near the end requests 5 again.
		fragment.unshippedPageNum--;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.isLoading = false;
	}
}
