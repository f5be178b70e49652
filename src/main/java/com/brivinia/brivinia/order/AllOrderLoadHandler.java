/*
 * Handles the reply to a first-page load of the all-orders tab. When the reply's code is "0", it
 * sets the fragment's two paging numbers, decodes the result array into MyOrder objects and binds
 * a new adapter to the all-orders list. Other codes change nothing. A JSONException is printed and
 * otherwise ignored. onFinish then ends the pull-to-refresh whatever happened.
 */
package com.brivinia.brivinia.order;

import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class AllOrderLoadHandler extends JsonHttpResponseHandler {
	final OrderFragment fragment;

	AllOrderLoadHandler(OrderFragment fragment) {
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
				fragment.allPageNum = Integer.parseInt(response
						.getJSONObject("page").getString(
								""));
				fragment.allTotalPages = Integer.parseInt(response
						.getJSONObject("page").getString(
								""));
				// The type token keeps the element type at runtime, so Gson returns a
				// List<MyOrder> and not a list of generic maps.
				fragment.allOrders = gson.fromJson(
						response.getString("result"),
						new AllOrderTypeToken(this).getType());
				// A new adapter over the new list replaces the old one, so a reload drops any
				// pages that were appended earlier.
				fragment.allAdapter = new OrderAdapter(fragment.context,
						fragment.allOrders, fragment.getActivity());
				fragment.allList.setAdapter(fragment.allAdapter);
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
		// onFinish follows both success and failure, so the refresh header closes even when the
		// code is not "0" or a field is missing.
		fragment.allPtrFrame.refreshComplete();
	}
}
