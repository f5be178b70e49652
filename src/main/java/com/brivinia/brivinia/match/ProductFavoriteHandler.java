/*
 * Updates a product's favorite count label after the server accepts a toggle sent by
 * FavoriteToggler. With code "0", isFavorite true (already a favorite) decrements and deselects,
 * and false logs fav_product, increments and selects. Other codes and failed requests change
 * nothing.
 */
package com.brivinia.brivinia.match;

import android.widget.TextView;

import com.brivinia.brivinia.Model.Product;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ProductFavoriteHandler extends JsonHttpResponseHandler {
    /**
     * Supplies the context for the analytics event; that context is the toggler's latest one, read
     * when the response arrives.
     */
    final FavoriteToggler helper;
    /**
     * Params
     */
    final boolean isFavorite;
    final Product product;
    final TextView countView;

    ProductFavoriteHandler(FavoriteToggler helper, boolean isFavorite, TextView countView, Product product) {
        this.helper = helper;
        this.isFavorite = isFavorite;
        this.countView = countView;
        this.product = product;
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
                if (isFavorite) {
                    // The count text must be an integer, e.g. "3" becomes "2".
                    countView.setText("" + (Integer.parseInt(countView.getText().toString()) - 1));
                    countView.setSelected(isFavorite ? false : true);
                } else {
                    MobclickAgent.onEvent(helper.context, "fav_product", product.getProduct_id());
                    countView.setText("" + (Integer.parseInt(countView.getText().toString()) + 1));
                    countView.setSelected(isFavorite ? false : true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
            errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
};
