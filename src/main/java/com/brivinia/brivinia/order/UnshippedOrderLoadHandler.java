/*
 * Handles the reply to a first-page load of unshipped orders. When the code is "0", it stores the
 * unshipped paging numbers, decodes the result into a new list and binds a new adapter to the
 * unshipped list. This drops any pages appended before. onFinish then closes the pull-to-refresh
 * header in every case.
 */
package com.brivinia.brivinia.order;

import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class UnshippedOrderLoadHandler extends JsonHttpResponseHandler {
	final OrderFragment fragment;

	UnshippedOrderLoadHandler(OrderFragment fragment) {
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
				Gson gson = new Gson();
				fragment.unshippedPageNum = Integer.parseInt(response
						.getJSONObject("page").getString(
								""));
				fragment.unshippedTotalPages = Integer.parseInt(response
						.getJSONObject("page").getString(
								""));
				// The field now holds the new list, and later appends add to it; the token's type
				// makes Gson build MyOrder elements.
				fragment.unshippedOrders = gson.fromJson(
						response.getString("result"),
						new UnshippedOrderTypeToken(this).getType());
				fragment.unshippedAdapter = new OrderAdapter(fragment.context,
						fragment.unshippedOrders, fragment.getActivity());
				fragment.unshippedList.setAdapter(fragment.unshippedAdapter);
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
		// onFinish runs after both success and failure, so the header closes even when the code is
		// not "0" or a JSONException was caught.
		fragment.unshippedPtrFrame.refreshComplete();
	}
}
