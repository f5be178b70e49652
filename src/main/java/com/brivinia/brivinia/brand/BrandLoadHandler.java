/*
 * Turns the brand-list reply into the flat row list behind ClassifyFragment's brand list. Each
 * entry in result adds a header row (type 1) labelled with its order value. After it comes one row
 * (type 0) per brand parsed from its val string, holding the name and brand_id. The rows replace
 * brandItems, and a new BrandListAdapter is set on brandList. Whatever the outcome, onFinish ends
 * the brand pull-to-refresh.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.Model.Brand;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//加载品牌
class BrandLoadHandler extends JsonHttpResponseHandler {

    final ClassifyFragment fragment;

    BrandLoadHandler(ClassifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(0, headers, response);
        try {
            // Any other code changes nothing and shows no message; only refreshComplete in
            // onFinish runs.
            if (response.getString("code").equals("0")) {
                // A fresh list on every reply means a reload replaces the rows instead of
                // appending to them; brandJson keeps the raw array.
                fragment.brandItems = new ArrayList();
                //数据的解析
                Gson gson = new Gson();
                fragment.brandJson = response
                        .getJSONArray("result");
                for (int i = 0; i < fragment.brandJson.length(); i++) {
                    JSONObject obj = fragment.brandJson
                            .getJSONObject(i);
                    // Example: a group with two brands yields three rows, its header followed by
                    // the two brand rows.
                    fragment.brandItems.add(new OptionItem(
                            1, obj.getString("order")));
                    //品牌列表
                    List<Brand> brands = gson.fromJson(
                            obj.getString("val"),
                            (new BrandListToken(this)).getType());
                    // If val parses to null, the header stays in the list with no brand rows under
                    // it.
                    if (brands != null) {
                        for (int j = 0; j < brands.size(); j++) {
                            fragment.brandItems
                                    .add(new OptionItem(
                                            0,
                                            brands
                                                    .get(j)
                                                    .getName(),
                                            brands
                                                    .get(j)
                                                    .getBrand_id()));
                        }
                    }
                }
                //适配器
                fragment.brandAdapter = new BrandListAdapter(
                        fragment.context, fragment.brandItems);
                fragment.brandList.setAdapter(fragment.brandAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable error, JSONObject response) {
        super.onFailure(statusCode, headers, error, response);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after success and failure alike, so the refresh header is always released.
        fragment.brandRefresh.refreshComplete();
    }
}
