/*
 * Handles the packing-options reply for PackageFragment. On code "0" it stores the result array on
 * the fragment and scans it. The entry tagged "10" labels the plain row, and the entry tagged "20"
 * labels the gift row and supplies the gift fee. A non-zero code shows the whole response JSON as
 * a toast.
 */
package com.brivinia.brivinia.checkout;

import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: PackageHandler
 * @Description:包装方式
 */
class PackageHandler extends JsonHttpResponseHandler {
    final PackageFragment fragment;
    PackageHandler(PackageFragment fragment) {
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
            	fragment.products = response.getJSONArray("result");
            	// Every entry is checked, so if several carry the same tag, the last one wins.
            	for(int i=0;i<fragment.products.length();i++){
            		JSONObject object = fragment.products.getJSONObject(i);
            		if(object.getString("").equals("10")){
            			// The label is the name followed by the price in parentheses; name "Box"
            			// and price "5" give "Box(5)".
            			fragment.freeText.setText(object.getString("name")+"("+object.getString("price")+")");
            		}
            		if (object.getString("").equals("20")) {
            			fragment.giftFee = object.getString("price");
            			fragment.giftText.setText(object.getString("name")+"("+object.getString("price")+")");
					}
            	}
            } else
                AppUtil.showToast(fragment.context, response.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onFinish() {
        super.onFinish();
    }
}
