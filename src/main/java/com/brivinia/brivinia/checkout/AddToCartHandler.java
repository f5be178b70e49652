/*
 * Handles the JSON reply to an add-to-cart request started from SelectFragment. A "code" of "0"
 * switches to the shopping bag page, and any other code shows the server's "result" text as a
 * toast.
 */
package com.brivinia.brivinia.checkout;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddToCartHandler extends JsonHttpResponseHandler {
    /**
     * The page that sent the request; only its context is used, for the error toast.
     */
    final SelectFragment fragment;

    AddToCartHandler(SelectFragment fragment) {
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
            // If "code" or "result" is missing, getString throws JSONException, the catch only
            // prints the stack trace, and the user sees nothing.
            if (response.getString("code").equals("0")) {
                // Navigate to cart page
                FragmentNavigator.getInstance()
                        .showPage(new NavEntry("shopbag", new ShopBagFragment()), null);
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
