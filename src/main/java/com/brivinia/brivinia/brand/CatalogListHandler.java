/*
 * Handles the reply to a first-page or reload request from CatalogFragment. It replaces products
 * and the grid adapter with the new list, updates currentPage and totalPages, and shows or removes
 * the loading footer. loading is set in onStart and cleared in onFinish, so CatalogScrollListener
 * stays idle while the reload is pending. onFinish also ends the pull-to-refresh animation.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.adapter.ProductAdapter;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CatalogListHandler extends JsonHttpResponseHandler {
    final CatalogFragment fragment;
    CatalogListHandler(CatalogFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onStart() {
        super.onStart();
        fragment.loading = true;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(0, headers, response);
        try {
            String code = response.getString("code");
            if(code.equals("0")){
                Gson gson=new Gson();
                fragment.currentPage = Integer.parseInt(response.getJSONObject("page").getString("cp"));
                fragment.totalPages = Integer.parseInt(response.getJSONObject("page").getString("tp"));

                // The footer count check keeps a reload from calling addFooterView again while a footer is
                // present.
                if(fragment.currentPage < fragment.totalPages && fragment.gridView.getFooterViewsCount() == 0){
                    fragment.gridView.addFooterView(fragment.loadingView);
                }

                // On the last page the footer goes away. For example, cp 3 with tp 3 removes it,
                // while cp 1 with tp 3 adds it above if it is absent.
                if(fragment.currentPage == fragment.totalPages){
                    fragment.gridView.removeFooterView(fragment.loadingView);
                }
                // Here "result" holds the product array itself, which is parsed into a fresh list.
                fragment.products = gson.fromJson(response.getString("result"), new CatalogProductListToken(this).getType());
                fragment.adapter = new ProductAdapter(fragment.context, fragment.products);
                fragment.gridView.setAdapter(fragment.adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
    }
    @Override
    public void onFinish() {
        super.onFinish();
        fragment.loading = false;
        fragment.ptrLayout.refreshComplete();
    }
}
