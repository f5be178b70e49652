/*
 * Handles the server reply to the add-to-cart post sent by BannerWebFragment.addProductsToCart for
 * a logged-in user. A reply whose "code" field is "0" counts as success and, when the fragment
 * asked for it, opens the shopping bag. Any other code shows the reply's "result" text as a toast
 * through the fragment's context. A reply missing these fields is only logged, and transport
 * failures show the user nothing.
 */
package com.brivinia.brivinia.BannerWeb;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.checkout.ShopBagFragment;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddCartCallback extends JsonHttpResponseHandler {
	
	final BannerWebFragment fragment;
	/**
	 * True for app/cart/addAndOpen/ links and false for app/cart/add/ links, as passed through
	 * addProductsToCart.
	 */
	final boolean openCartAfterAdd;
	
	AddCartCallback(BannerWebFragment fragment, boolean openCartAfterAdd) {
		this.fragment = fragment;		
		this.openCartAfterAdd = openCartAfterAdd;
	}
	
	@Override
	public void onStart()	{
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(0, headers, response);
		try
		{
		    // getString turns a numeric 0 in the JSON into "0" as well, so both forms count as
		    // success.
		    if(response.getString("code").equals("0")) {
				if(this.openCartAfterAdd) {
					FragmentNavigator.getInstance().showPage(new NavEntry("shopbag", new ShopBagFragment()), null);
				}
		    } else {
		    	AppUtil.showToast(this.fragment.context, response.getString("result"));
		    }
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, error, errorResponse);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
