/*
 * Receives the address list response. A "code" of "0" means the "result" string holds a JSON
 * array, which Gson parses into the fragment's addresses and a new AddressAdapter shows. Any other
 * code shows "result" as a toast.
 */
package com.brivinia.brivinia.address;

import com.google.gson.Gson;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddressListHandler extends JsonHttpResponseHandler {
	final AddressListFragment fragment;

	AddressListHandler(final AddressListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(0, headers, response);

		try {
			String strCode = response.getString("code");
			if (strCode.equals("0")) {
				// Each success replaces both the list and the adapter, so a reload after a save
				// shows the server's current data.
				Gson gson = new Gson();
				fragment.addresses = gson.fromJson(response.getString("result"),
						new AddressListTypeToken(this).getType());
				fragment.adapter = new AddressAdapter(fragment.context, fragment.addresses);
				fragment.listView.setAdapter(fragment.adapter);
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
		super.onFinish();
	}
}
