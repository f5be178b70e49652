/*
 * Handles the reply to an order warning, branching on the type string it was created with. On code
 * "0", type "2" only shows a toast, while "1" and "3" reload the detail and mark orders changed,
 * and "3" also shows a toast. A non-zero code shows the server's result text.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.brivinia.ApiConfig;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OrderWarnHandler extends JsonHttpResponseHandler{
	final OrderDetailFragment fragment;
	final String type;
	OrderWarnHandler(OrderDetailFragment fragment,String type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(0, headers, response);
		try {
			if (response.getString("code").equals(
					"0")) {
				// The checks are separate ifs, so a type other than "1", "2" or "3" does nothing
				// on success.
				if (type.equals("2")) {
					AppUtil.showToast(fragment.context,
							"");
				}
				if (type.equals("3")) {
					fragment.initListeners();
					ApiConfig.ordersChanged = true;
					AppUtil.showToast(fragment.context,
							"已收到您的退货申请，我们将尽快与您取得联系");
				}
				if (type.equals("1")) {
					ApiConfig.ordersChanged = true;
					fragment.initListeners();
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
