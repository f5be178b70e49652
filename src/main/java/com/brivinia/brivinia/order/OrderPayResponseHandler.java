/*
 * Handles the server reply to a payment request. When the code is "0", the result text is parsed
 * with Gson into an Order and handed to a payer chosen by the adapter's payChannelId. Any other
 * code shows the result text as a toast.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.Model.Order;
import com.brivinia.brivinia.alipay.AlipayPayer;
import com.brivinia.brivinia.WXPay.WeChatPayer;
import com.brivinia.brivinia.util.AppUtil;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OrderPayResponseHandler extends JsonHttpResponseHandler {
    final OrderAdapter owner;

    OrderPayResponseHandler(OrderAdapter adapter) {
        owner = adapter;
    }

    public void onStart() {
        super.onStart();
    }

    public void onSuccess(int statusCode, Header headers[], JSONObject response) {
        super.onSuccess(0, headers, response);
        try {
            if (response.getString("code").equals("0")) {
                Order order = new Gson().fromJson(response.getString("result"), Order.class);
                // payChannelId is read when the reply arrives, not when the request was sent. 20
                // starts the Alipay payer, and any other value starts the WeChat payer.
                if (owner.payChannelId == 20) {
                    (new AlipayPayer(owner.activity, order)).pay();
                } else {
                    (new WeChatPayer(owner.activity, order)).pay();
                }
            } else {
                // On a nonzero code, the result field holds a message that is shown as is.
                AppUtil.showToast(owner.context, response.getString("result"));
            }
        } catch(JSONException e) {
            // A missing code or result key is only printed, and no payment or toast follows.
            e.printStackTrace();
        }
    }

    public void onFailure(int statusCode, Header headers[], Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
    }

    public void onFinish() {
        super.onFinish();
    }

}
