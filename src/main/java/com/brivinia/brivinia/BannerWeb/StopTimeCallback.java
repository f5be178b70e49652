/*
 * Completes the back action that BackClickListener starts: once the stay-time post to
 * Banner/getStopTime.html succeeds, it leaves the page through FragmentNavigator.back(). The
 * response body is not read. On failure nothing navigates, so the banner page stays open.
 */
package com.brivinia.brivinia.BannerWeb;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class StopTimeCallback extends JsonHttpResponseHandler {
	
	final BannerWebFragment fragment;
	
	StopTimeCallback(BannerWebFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response)
	{
		super.onSuccess(0, headers, response);
		FragmentNavigator.getInstance().back();		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, error, errorResponse);
	}

	@Override
	public void onFinish()
	{
		super.onFinish();
	}
}
