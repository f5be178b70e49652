/*
 * Handles the reply to a next-page request for unreceived orders, sent after the scroll listener
 * raised the page number and set isLoading. When the code is "0", the decoded orders are appended
 * to the list shown and the adapter redraws. Any other code, a JSON error or a transport failure
 * lowers the page number again, so the same page is asked next time. onFinish always clears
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

class UnreceivedOrderAppendHandler extends JsonHttpResponseHandler {
	final OrderFragment fragment;

	UnreceivedOrderAppendHandler(OrderFragment fragment) {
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
				fragment.unreceivedPageNum = Integer.parseInt(response
						.getJSONObject("page").getString(
								""));
				fragment.unreceivedTotalPages = Integer.parseInt(response
						.getJSONObject("page").getString(
								""));
				List<MyOrder> appendList = new Gson().fromJson(
						response.getString("result"),
						new UnreceivedOrderAppendTypeToken(this).getType());
				// The list and adapter come from the first-page load and must exist before an
				// append arrives.
				fragment.unreceivedOrders.addAll(appendList);
				fragment.unreceivedAdapter.notifyDataSetChanged();
			} else {
				// The page the scroll listener advanced to is given back, so the next scroll asks it again.
				fragment.unreceivedPageNum--;
			}
		} catch (JSONException e) {
			fragment.unreceivedPageNum--;
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject response) {
		super.onFailure(statusCode, headers, throwable, response);
		// Example: the listener moved the page from 2 to 3 and the request failed. The page goes
		// back to 2, and the next scroll near the end raises it to 3 and asks again.
		fragment.unreceivedPageNum--;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		fragment.isLoading = false;
	}
}
