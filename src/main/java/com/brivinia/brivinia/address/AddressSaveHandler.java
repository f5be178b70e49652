/*
 * Handles the reply to a save from AddAddressFragment and shows a loading dialog from start to
 * finish. On code "0" it navigates back. A temporary save (type 0), or a use (type 1) on a page
 * opened without "fromst", goes back with "refresh" so the list reloads. A use on a page opened
 * with "fromst" returns to the "settlement" page with the saved address. Any other code shows the
 * "result" text.
 */
package com.brivinia.brivinia.address;

import android.os.Bundle;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.LoadingDialogHelper;
import com.brivinia.brivinia.Model.Address;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddressSaveHandler extends JsonHttpResponseHandler {
	final AddAddressFragment fragment;
	final int type;
	final Address address;

	AddressSaveHandler(final AddAddressFragment fragment, int type,
            Address address) {
		super();
		this.fragment = fragment;
		this.type = type;
		this.address = address;
	}

	@Override
	public void onStart() {
		LoadingDialogHelper.getInstance(fragment.context).show();
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(0, headers, response);

		try {
			String strCode = response.getString("code");
			Bundle argBundle = new Bundle();
			if (strCode.equals("0")) {
				if (type == 0) {
					argBundle.putBoolean("refresh", true);
					FragmentNavigator.getInstance().backWithArguments(argBundle);
				} else {
					Bundle args = fragment.getArguments();
					if (args != null && args.getBoolean("fromst", false)) {
						// The locally built Address has no server id for a new record, so the id
						// from result.address_id is copied in before it goes to the settlement
						// page.
						address.setAddress_id(response.getJSONObject("result").getString("address_id"));
						argBundle.putParcelable("address", address);
						FragmentNavigator.getInstance().popToWithArguments("settlement", argBundle);
					} else {
						Bundle data = new Bundle();
						data.putBoolean("refresh", true);
						FragmentNavigator.getInstance().backWithArguments(data);
					}
				}
			} else {
				AppUtil.showToast(fragment.context, response.getString("result"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {

		super.onFailure(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void onFinish() {
		// Dismissing in onFinish closes the dialog after failures as well as successes.
		super.onFinish();
		LoadingDialogHelper.getInstance(fragment.context).dismiss();
	}
}
