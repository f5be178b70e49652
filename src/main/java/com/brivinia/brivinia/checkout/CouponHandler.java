/*
 * Handles the reply to a coupon request. When the JSON reply's code is "0", it parses the result
 * field into a Coupon and navigates back, handing the coupon to the previous page under the
 * "coupon" key. Any other code shows the result text as a toast on the fragment's activity.
 */
package com.brivinia.brivinia.checkout;

import android.os.Bundle;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.Model.Coupon;
import com.brivinia.brivinia.util.AppUtil;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: CouponHandler
 * @Description:优惠券
 */
class CouponHandler extends JsonHttpResponseHandler {
    final CouponFragment fragment;
    CouponHandler(CouponFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, e, errorResponse);
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(0, headers, response);
        try {
            if (response.getString("code").equals("0")) {
                Bundle arg = new Bundle();
                // The result field is read as a string and parsed by Gson, so it must hold the
                // coupon as JSON text.
                arg.putParcelable("coupon", new Gson().fromJson(response.getString("result"), Coupon.class));
                FragmentNavigator.getInstance().backWithArguments(arg);
            } else {
                AppUtil.showToast(fragment.activity, response.getString("result"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onFinish() {
        super.onFinish();
    }
}
