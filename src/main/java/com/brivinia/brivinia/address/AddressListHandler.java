package com.brivinia.brivinia.address;

import com.google.gson.Gson;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.u_2;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddressListHandler extends u_2 {
	final AddressListFragment fragment;

	AddressListHandler(final AddressListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void a() {
		super.a();
	}

	@Override
	public void a(int statusCode, Header[] headers, JSONObject response) {
		super.a(0, headers, response);

		try {
			String strCode = response.getString("code");
			if (strCode.equals("0")) {
				Gson g = new Gson();
				fragment.addresses = g.fromJson(response.getString("result"),
						new AddressListTypeToken(this).b());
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
	public void a(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {

		super.a(statusCode, headers, throwable, errorResponse);
	}

	@Override
	public void b() {
		super.b();
	}
}
