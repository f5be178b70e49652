package com.brivinia.brivinia.order;

import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.JsonHttpResponseHandler;

class OrderListLoadHandler extends JsonHttpResponseHandler {
	final OrderFragment fragment;

	OrderListLoadHandler(OrderFragment fragment) {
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
				fragment.firstPageNum = Integer.parseInt(response
						.getJSONObject("page").getString(
								""));
				fragment.firstLoadedPages = Integer.parseInt(response
						.getJSONObject("page").getString(
								""));
				fragment.thirdOrders = gson.fromJson(
						response.getString("result"),
						new OrderListTypeToken(this).getType());
				fragment.firstAdapter = new OrderAdapter(fragment.context,
						fragment.thirdOrders, fragment.getActivity());
				fragment.firstList.setAdapter(fragment.firstAdapter);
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
		fragment.mPtrFrame1.refreshComplete();
	}
}
