/*
 * Handles the server reply to deleting the address at a fixed position in the owning fragment's
 * list. On code "0" it does four things: it sets the fragment's refreshFlag when the deleted
 * entry's id equals the fragment's addressId, shows a toast, removes the entry and redraws the
 * list. Any other code shows the server's "result" text instead.
 */
package com.brivinia.brivinia.address;

import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteAddressHandler extends JsonHttpResponseHandler {
    final AddressListFragment owner;
    final int position;

    DeleteAddressHandler (AddressListFragment owner, int position) {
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
                // The id check must come before remove(position); after removal that index points
                // at the next entry. The position is taken when the request is made, so it must
                // still index the same entry when the reply arrives.
                if (owner.addresses.get(position)
                        .getAddress_id()
                        .equals(owner.addressId)) {
                    owner.refreshFlag = true;
                }
                AppUtil.showToast(owner.context, "");
                owner.addresses.remove(position);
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
