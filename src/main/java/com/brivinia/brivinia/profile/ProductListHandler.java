/*
 * Loads the first page of MineFragment's product grid from a JSON reply. On a "0" code it stores
 * the paging numbers and parses "result" into a BaseProduct list via ProductListTypeToken. It
 * adjusts each item, installs a new ProductAdapter and sizes the grid with
 * owner.calculateListHeight(). It sets owner.products and owner.adapter, which
 * ProductListMoreHandler appends to and notifies, so this reply must have been applied before a
 * further page's reply is handled.
 */
package com.brivinia.brivinia.profile;

import android.widget.LinearLayout;

import com.brivinia.brivinia.adapter.ProductAdapter;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ProductListHandler extends JsonHttpResponseHandler {

    final MineFragment owner;

    ProductListHandler(MineFragment owner) {
        super();
        this.owner = owner;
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
                Gson gson = new Gson();
                owner.page = Integer.parseInt(response.getJSONObject("page").getString(""));
                owner.totalPages = Integer.parseInt(response.getJSONObject("page").getString(""));
                // Gson needs the TypeToken subclass to learn the element type, because erasure
                // removes BaseProduct from List at runtime.
                owner.products = gson.fromJson(response.getString("result"), new ProductListTypeToken(this).getType());

                // With no parsed list, no new adapter is built and the grid height is untouched;
                // an adapter that already exists is only asked to redraw.
                if (owner.products == null) {
                    if (null != owner.adapter) {
                        owner.adapter.notifyDataSetChanged();
                    }
                    return;
                }
                // Every item gets product_photo copied from photo_name and has_favorites set to
                // "1"; items whose product_type is "10" also get width "800" and height "900".
                for (int i = 0; i < owner.products.size(); i++) {
                    owner.products.get(i).setProduct_photo(owner.products.get(i).getPhoto_name());
                    if (owner.products.get(i).getProduct_type().equals("10")) {
                        owner.products.get(i).setHeight("900");
                        owner.products.get(i).setWidth("800");
                    }
                    owner.products.get(i).setHas_favorites("1");
                }
                // A fresh adapter replaces any earlier one, so reloading the first page discards
                // items appended by later pages.
                owner.adapter = new ProductAdapter(owner.context, owner.products, true);
                owner.gridView.setAdapter(owner.adapter);
                // The grid's layout params are replaced with full width and a computed height
                // after the adapter is attached.
                owner.gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, owner.calculateListHeight()));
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
