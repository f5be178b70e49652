/*
 * Receives the pay-order reply and parses its result into an Order. It hands the Order to the
 * payer that matches the fragment's payChannelId. A non-zero code shows the server's result text.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.Order;
import com.brivinia.brivinia.alipay.AlipayPayer;
import com.brivinia.brivinia.WXPay.WeChatPayer;
import com.brivinia.brivinia.util.AppUtil;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PayHandler extends JsonHttpResponseHandler{
	final OrderDetailFragment fragment;
	PayHandler(OrderDetailFragment fragment) {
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
				if (response.getString("code").equals("0")) {
					Gson gson = new Gson();
					Order order = gson.fromJson(
							response.getString("result"),
							Order.class);
					// payChannelId is read when the reply arrives, not when the request was sent.
					// Only 20 selects the Alipay payer; every other value goes to the WeChat
					// payer.
					if (fragment.payChannelId == 20) {
						new AlipayPayer(fragment.getActivity(), order)
								.pay();
					} else {
						new WeChatPayer(fragment.getActivity(), order)
								.pay();
					}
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
