/*
 * Handles the server reply to making one address the default. On code "0" it shows a toast,
 * rewrites the default flag of every entry so that only the chosen position holds "1" and all
 * others hold "null", and redraws the list. Any other code shows the server's "result" text.
 */
package com.brivinia.brivinia.address;

import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SetDefaultAddressHandler extends JsonHttpResponseHandler {
    final AddressListFragment owner;
    final int position;

    SetDefaultAddressHandler (AddressListFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(0, headers, response);
        try {
            if (response.getString("code").equals("0")) {
                AppUtil.showToast(owner.context, "");
                // The whole list is walked, not just the chosen entry, so any earlier default is
                // cleared. For example, with three entries and position 1, entries 0 and 2 get
                // "null" and entry 1 gets "1".
                for (int i = 0; i < owner.addresses.size(); i++) {
                    if (i == position) {
                        owner.addresses.get(i).setIs_default("1");
                    } else {
                        owner.addresses.get(i).setIs_default("null");
                    }
                }
                owner.adapter.notifyDataSetChanged();
            } else {
                AppUtil.showToast(owner.context,
                        response.getString("result"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
