/*
 * Handles the server reply to a warn request. The reaction depends on the type string the request
 * was sent with, and a nonzero code shows the server's result text.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OrderWarnResponseHandler extends JsonHttpResponseHandler {
	final OrderAdapter owner;
	/**
	 * Holds the same type value that warnOrder posted, "1", "2" or "3".
	 */
	final String type;

	OrderWarnResponseHandler(OrderAdapter adapter,final String type) {
		this.owner=adapter;
		this.type=type;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(0, headers, response);
		try {
			// With code "0", type "2" only toasts that a reminder was sent. Type "3" toasts that
			// the return request was received and reloads the lists. Type "1" reloads the lists
			// without a toast.
			if (response.getString("code").equals("0")){
				if(this.type.equals("2"))AppUtil.showToast(owner.context, "已提醒");
				if(this.type.equals("3")){
					AppUtil.showToast(owner.context,"已收到您的退货申请，我们将尽快与您取得联系");
					((OrderFragment)FragmentNavigator.current.getFragment()).reloadAll();
				}
				if(this.type.equals("1")){
					((OrderFragment)FragmentNavigator.current.getFragment()).reloadAll();
			}}
			else AppUtil.showToast(owner.context, response.getString("result"));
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
