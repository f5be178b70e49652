/*
 * Handles the cancel-order reply. On code "0" it re-requests the order detail so the screen shows
 * the new status, and it marks the order list as changed. Any other code shows the server's result
 * text as a toast.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.brivinia.ApiConfig;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderHandler extends JsonHttpResponseHandler{
	final OrderDetailFragment fragment;
	CancelOrderHandler(OrderDetailFragment fragment) {
	    this.fragment=fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(0, headers, response);
		try {
			// A missing code or result key throws JSONException, which is only logged, so the user
			// sees no message in that case.
			if (response.getString("code").equals("0")) {
				fragment.initListeners();
				ApiConfig.ordersChanged = true;
			} else {
				AppUtil.showToast(fragment.context, response.getString("result"));
			}
		} catch (JSONException e) {
				e.printStackTrace();
			}		
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
	}
	@Override
	public void onFinish() {
		super.onFinish();
	}
}
