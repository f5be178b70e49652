/*
 * Appends a further page of products to MineFragment's grid. On a "0" code it updates page and
 * totalPages and parses "result" with ProductListMoreTypeToken. Each item gets the same
 * adjustments as in ProductListHandler. It then adds the items to owner.products, notifies
 * owner.adapter and recomputes the grid height. It depends on ProductListHandler having set
 * owner.products and owner.adapter already. onFinish clears owner.loading whatever the outcome.
 */
package com.brivinia.brivinia.profile;

import android.widget.LinearLayout;

import com.brivinia.brivinia.Model.BaseProduct;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ProductListMoreHandler extends JsonHttpResponseHandler {

    final MineFragment owner;

    ProductListMoreHandler(MineFragment owner) {
        super();
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(0, headers, response);
        try {
            if (response.getString("code").equals("0")) {
                Gson gson = new Gson();
                owner.page = Integer.parseInt(response.getJSONObject("page").getString(""));
                owner.totalPages = Integer.parseInt(response.getJSONObject("page").getString(""));
                List<BaseProduct> products = gson.fromJson(response.getString("result"), new ProductListMoreTypeToken(this).getType());

                // Same per-item changes as the first page: product_photo from photo_name,
                // has_favorites "1", and width "800" with height "900" when product_type is "10".
                for (int i = 0; i < products.size(); i++) {
                    products.get(i).setProduct_photo(products.get(i).getPhoto_name());
                    if (products.get(i).getProduct_type().equals("10")) {
                        products.get(i).setHeight("900");
                        products.get(i).setWidth("800");
                    }
                    products.get(i).setHas_favorites("1");
                }
                // The new items are added to the list object the owner already holds; the existing
                // adapter is then notified instead of a new one being built.
                owner.products.addAll(products);
                owner.adapter.notifyDataSetChanged();

                // The height depends on the list, so it is recomputed only after the new items
                // have been added.
                owner.gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, owner.calculateListHeight()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Cleared in onFinish rather than in onSuccess, so a failed request or a non-zero code
        // also resets the flag.
        owner.loading = false;
    }
}
