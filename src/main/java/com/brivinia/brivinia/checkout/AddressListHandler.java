/*
 * Fills the settlement page's address area from the reply to the user's address-list request. On
 * code "0" the JSON "result" array is parsed with Gson into fragment.addresses. An empty list
 * shows the no-address placeholder in a 45dp-high container and clears addressId. Otherwise the
 * address card is shown, filled from the first address whose is_default is non-empty, or from the
 * first address if none is. Any other code shows the server's "result" message as a toast.
 */
package com.brivinia.brivinia.checkout;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.brivinia.brivinia.util.StringUtil;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddressListHandler extends JsonHttpResponseHandler {
    final SettlementFragment fragment;

    AddressListHandler(SettlementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], JSONObject response) {
        super.onSuccess(0, headers, response);
        try {
            if (response.getString("code").equals("0")) {
                Gson gson = new Gson();
                // AddressListTypeToken supplies the generic List<Address> type, which Gson cannot
                // learn from a plain class literal because of type erasure.
                fragment.addresses = gson.fromJson((response.getString("result")),
                        new AddressListTypeToken(this).getType());

                if (fragment.addresses.size() == 0) {
                    // Clearing old children first stops repeated loads, such as the refresh path
                    // in receiveArguments, from stacking views.
                    if (fragment.addressContainer.getChildCount() != 0) {
                        fragment.addressContainer.removeAllViews();
                    }
                    ViewGroup.LayoutParams params = fragment.addressContainer.getLayoutParams();
                    // The container is pinned to 45dp, converted to pixels, while it holds the
                    // placeholder; the non-empty branch below restores WRAP_CONTENT.
                    params.height = ScreenUtils.dpToPx(fragment.context, 45f);
                    fragment.addressContainer.setLayoutParams(params);
                    fragment.addressContainer.addView(fragment.noAddressView);
                    // Clears any earlier selection so a stale address id is not sent by
                    // submitOrder.
                    fragment.addressId = "";
                } else {
                    // Params are reset only when old children exist, which is when an earlier load
                    // may have left the 45dp height; on a first load the container keeps its
                    // layout-defined params.
                    if (fragment.addressContainer.getChildCount() != 0) {
                        fragment.addressContainer.removeAllViews();
                        fragment.addressContainer.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    // The same addressItemView instance is reused on every load; the
                    // removeAllViews above detaches it before it is added again.
                    fragment.addressContainer.addView(fragment.addressItemView);
                    for (int i = 0; i < fragment.addresses.size(); i++) {
                        // An entry counts as default when its is_default string is non-empty; the
                        // first match wins, and the return skips the fallback below.
                        if (!StringUtil.isEmpty(fragment.addresses.get(i).getIs_default())) {
                            fragment.nameText.setText(fragment.addresses.get(i).getName());
                            fragment.mobileText.setText(fragment.addresses.get(i).getMobile());
                            fragment.areaText.setText(fragment.addresses.get(i).getArea_name());
                            fragment.detailText.setText(fragment.addresses.get(i).getAddress());
                            fragment.addressId = fragment.addresses.get(i).getAddress_id();
                            return;
                        }
                    }
                    // No default found, so the first entry is used; it exists because the list is
                    // non-empty in this branch.
                    fragment.nameText.setText(fragment.addresses.get(0).getName());
                    fragment.mobileText.setText(fragment.addresses.get(0).getMobile());
                    fragment.areaText.setText(fragment.addresses.get(0).getArea_name());
                    fragment.detailText.setText(fragment.addresses.get(0).getAddress());
                    fragment.addressId = fragment.addresses.get(0).getAddress_id();
                }

            } else {
                AppUtil.showToast(fragment.context, response.getString("result"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header headers[], Throwable throwable, JSONObject obj) {
        super.onFailure(statusCode, headers, throwable, obj);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
