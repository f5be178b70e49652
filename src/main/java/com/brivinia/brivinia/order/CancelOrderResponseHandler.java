/*
 * Handles the server reply to an order-cancel request. A reply whose code is "0" shows a success
 * toast and reloads every list in the current OrderFragment. Any other code shows the reply's
 * result text as a toast.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CancelOrderResponseHandler extends JsonHttpResponseHandler {
	final OrderAdapter owner;
 
	CancelOrderResponseHandler(OrderAdapter adapter) {
		owner = adapter;
	}
 
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(0, headers, response);
		try {
			// The code is compared as a string, so only a reply with code "0" counts as success.
			if (response.getString("code").equals("0")){
				AppUtil.showToast(owner.context, "取消成功");
				((OrderFragment)FragmentNavigator.current.getFragment()).reloadAll();
			}
			else AppUtil.showToast(owner.context, response.getString("result"));
		} catch (JSONException e) {
			// A reply missing the code or result key ends here with only a stack trace, and the
			// user sees no toast.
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
