/*
 * Handles the server reply to a birthday save. When "code" is "0" it writes the birthday string it
 * was built with into the fragment's birthdayView; any other code shows the whole JSON reply in a
 * toast.
 */
package com.brivinia.brivinia.profile;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

class BirthdaySaveHandler extends JsonHttpResponseHandler {
	final UserInfoFragment fragment;
	/**
	 * Kept so the label shows only a value the server has accepted.
	 */
	final String birthday;
	BirthdaySaveHandler(UserInfoFragment fragment,String birthday) {
		super();
		this.fragment = fragment;
		this.birthday = birthday;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(0, headers, response);
		try {
			if (response.getString("code").equals(
					"0")) {
				fragment.birthdayView.setText(birthday);
			} else {
				AppUtil.showToast(fragment.activity, response.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject response) {
		super.onFailure(statusCode, headers, throwable, response);
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}
}
