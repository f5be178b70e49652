/*
 * Reply handler for moving one shopping-bag product to favorites. On code "0" it removes that
 * product from ShopBagFragment's adapter by position and refreshes the list; otherwise it shows
 * the server's result text.
 */
package com.brivinia.brivinia.checkout;

import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MoveToFavoriteHandler extends JsonHttpResponseHandler {
    final ShopBagFragment fragment;
    final int position;
    
    MoveToFavoriteHandler(final ShopBagFragment fragment, final int position) {
        super();
        this.fragment = fragment;
        // The position is fixed when the request is made, so the bag list must not change before
        // the reply arrives.
        this.position = position;
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        // The superclass gets 0 in place of statusCode; only the body's code field decides the
        // outcome.
        super.onSuccess(0, headers, jsonObject);
        try {
            if (jsonObject.getString("code").equals("0")) {
                AppUtil.showToast(this.fragment.context, "");
                this.fragment.adapter.getProducts().remove(this.position);
                this.fragment.adapter.refresh();
            }
            else {
                AppUtil.showToast(this.fragment.context, jsonObject.getString("result"));
            }
        }
        catch (JSONException ex) {
            // A reply missing code, or missing result on the failure path, is only printed, and
            // the bag stays as it was.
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
