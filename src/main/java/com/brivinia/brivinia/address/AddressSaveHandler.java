package com.brivinia.brivinia.address;

import android.os.Bundle;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.LoadingDialogHelper;
import com.brivinia.brivinia.Model.Address;
import com.loopj.android.http.u_2;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddressSaveHandler extends u_2 {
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
	public void a() {
		LoadingDialogHelper.getInstance(AddAddressFragment.context).show();
		super.a();
	}

	@Override
	public void a(int statusCode, Header[] headers, JSONObject response) {
		super.a(0, headers, response);

		try {
			String strCode = response.getString("code");
			Bundle argBundle = new Bundle();
			if (strCode.equals("0")) {
				if (type == 0) {
					argBundle.putBoolean("refresh", true);
					FragmentNavigator.getInstance().backWithArguments(argBundle);
				} else {
					Bundle b = fragment.getArguments();
					if (b != null && b.getBoolean("fromst", false)) {
						address.setAddress_id(response.getJSONObject("result").getString("address_id"));
						argBundle.putParcelable("address", address);
						FragmentNavigator.getInstance().popToWithArguments("settlement", argBundle);
					} else {
						Bundle data = new Bundle();
						data.putBoolean("refresh", true);
						FragmentNavigator.getInstance().backWithArguments(data);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void a(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {

		super.a(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void b() {
		super.b();
		LoadingDialogHelper.getInstance(AddAddressFragment.context).dismiss();
	}
}
