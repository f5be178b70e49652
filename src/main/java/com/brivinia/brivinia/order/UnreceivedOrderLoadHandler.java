/*
 * Handles the reply to a first-page load of unreceived orders. When the code is "0", it stores the
 * unreceived paging numbers, decodes the result into a new list and binds a new adapter to the
 * unreceived list. This discards any earlier appended pages. onFinish then ends the
 * pull-to-refresh whatever the outcome.
 */
package com.brivinia.brivinia.order;

import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class UnreceivedOrderLoadHandler extends JsonHttpResponseHandler {
	final OrderFragment fragment;

	UnreceivedOrderLoadHandler(OrderFragment fragment) {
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
				fragment.unreceivedPageNum = Integer.parseInt(response
						.getJSONObject("page").getString(
								""));
				fragment.unreceivedTotalPages = Integer.parseInt(response
						.getJSONObject("page").getString(
								""));
				// The field is replaced with the new list, which later appends add to; Gson uses
				// the token's type to build MyOrder elements.
				fragment.unreceivedOrders = gson.fromJson(
						response.getString("result"),
						new UnreceivedOrderTypeToken(this).getType());
				fragment.unreceivedAdapter = new OrderAdapter(fragment.context,
						fragment.unreceivedOrders, fragment.getActivity());
				fragment.unreceivedList.setAdapter(fragment.unreceivedAdapter);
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
		// code is not "0" or a JSONException was caught.
		fragment.unreceivedPtrFrame.refreshComplete();
	}
}
