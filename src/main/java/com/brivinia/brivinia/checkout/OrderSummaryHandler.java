/*
 * Fills the settlement page's product list and price summary from the order-summary reply. On code
 * "0" the "result" object supplies the product list, four prices and a coupon detail id. The
 * product list is parsed with Gson and wrapped in a new ProductAdapter. Everything is stored on
 * the fragment so receiveArguments can later recompute the payable amount. Other codes toast the
 * server's message.
 */
package com.brivinia.brivinia.checkout;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.brivinia.brivinia.util.AppUtil;

class OrderSummaryHandler extends JsonHttpResponseHandler {
    final SettlementFragment fragment;

    OrderSummaryHandler(SettlementFragment fragment) {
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
                // ProductList is read as text with getString and then parsed separately, using the
                // generic type from OrderSummaryProductsTypeToken.
                fragment.products = gson.fromJson(
                        (response.getJSONObject("result").getString("ProductList")),
                        new OrderSummaryProductsTypeToken(this).getType());
                fragment.productAdapter = new ProductAdapter(fragment.context, fragment.products);
                fragment.listView.setAdapter(fragment.productAdapter);
                // Each price arrives as a string and goes through Double.parseDouble. A
                // non-numeric value throws NumberFormatException, which is not a JSONException, so
                // the catch below does not take it.
                fragment.totalPrice = Double.parseDouble(response.getJSONObject("result").getString(
                        "total"));
                fragment.endPrice = Double.parseDouble(response.getJSONObject("result").getString(
                        "endprice"));
                fragment.activityPrice = Double.parseDouble(response.getJSONObject("result")
                        .getString("act_price"));
                fragment.couponPrice = Double.parseDouble(response.getJSONObject("result")
                        .getString("coupon_price"));
                fragment.couponDetailId = response.getJSONObject("result").getString(
                        "coupon_detail_id");
                fragment.totalPriceText.setText("" + fragment.totalPrice);
                fragment.activityDiscountText.setText("" + fragment.activityPrice);
                fragment.couponDiscountText.setText("" + fragment.couponPrice);
                // The pack fee starts blank; receiveArguments fills it when a gift pack is chosen.
                fragment.packFeeText.setText("");
                // A non-positive end price leaves both payable fields blank instead of showing
                // zero or a negative figure; for example endprice 0 shows nothing, and 12.5 shows
                // "12.5".
                if (fragment.endPrice > 0) {
                    fragment.totalFeeText.setText("" + fragment.endPrice);
                    fragment.finalPriceText.setText("" + fragment.endPrice);
                } else {
                    fragment.totalFeeText.setText("");
                    fragment.finalPriceText.setText("");
                }

                // A coupon_detail_id of "0" is shown as no coupon, with a fixed message; any other
                // id shows the coupon amount. The id is kept either way, and submitOrder sends it
                // whenever it is non-null.
                if (fragment.couponDetailId.equals("0")) {
                    fragment.couponText.setText("\u6682\u65e0\u53ef\u7528\u4f18\u60e0\u5238");
                } else {
                    fragment.couponText.setText("" + fragment.couponPrice);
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
