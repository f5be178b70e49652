/*
 * Handles the coupon-list reply for CouponFragment. A "0" code means success: the result string is
 * parsed as a JSON array of Coupon with CouponListTypeToken, then stored on the fragment and shown
 * through a new CouponAdapter. Any other code shows result as a message.
 */
package com.brivinia.brivinia.checkout;

import com.brivinia.brivinia.util.AppUtil;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CouponListHandler extends JsonHttpResponseHandler {
    final CouponFragment fragment;
    
    CouponListHandler(final CouponFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        super.onSuccess(0, headers, jsonObject);
        try {
            if (jsonObject.getString("code").equals("0")) {
                final Gson gson = new Gson();
                // A new adapter is built on every successful reply, so the list always shows
                // exactly the coupons of the latest response.
                this.fragment.coupons = gson.fromJson(jsonObject.getString("result"), new CouponListTypeToken(this).getType());
                fragment.couponAdapter = new CouponAdapter(this.fragment.activity, this.fragment.coupons);
                this.fragment.couponList.setAdapter(this.fragment.couponAdapter);
            }
            else {
                AppUtil.showToast(this.fragment.activity, jsonObject.getString("result"));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject jsonObject) {
        super.onFailure(statusCode, headers, throwable, jsonObject);
    }
    
    @Override
    public void onFinish() {
        super.onFinish();
    }
}
