/*
 * Tracks the head portrait upload. A loading dialog is shown in onStart and dismissed in onFinish.
 * When "code" is "0" the local cropped file is shown in headImage; any other code puts the raw
 * JSON reply in a toast.
 */
package com.brivinia.brivinia.profile;

import com.brivinia.brivinia.FrameWork.LoadingDialogHelper;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class HeadPortraitUploadHandler extends JsonHttpResponseHandler {
	final UserInfoFragment fragment;

	HeadPortraitUploadHandler(UserInfoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
		LoadingDialogHelper.getInstance(fragment.activity).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(0, headers, response);
		try {
			if (response.getString("code").equals("0")) {
				ImageLoader.getInstance().displayImage("file://" + fragment.cropPhotoFile.getAbsolutePath(),
						fragment.headImage);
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
		// onFinish runs after both success and failure, so the dialog is dismissed either way.
		LoadingDialogHelper.getInstance(fragment.activity).dismiss();
	}
}
