/*
 * Builds ClassifyFragment's category list from the catalog reply. Each entry in result becomes a
 * header CatalogItem (type 1) named by name. Its sub_list is parsed into child items (type 0)
 * stored in catalogChildren under that name. Only the first category is marked expanded and has
 * its children placed in catalogRows right after its header, so the list opens with that section
 * open. CatalogSectionAdapter gets both structures, and onFinish stops the catalog, style and
 * brand refresh views together.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.Model.Catalog;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 获取分类目录的handler
 *
 */
class CatalogLoadHandler extends JsonHttpResponseHandler {
    final ClassifyFragment fragment;

    CatalogLoadHandler(ClassifyFragment fragment) {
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
            // Any other code leaves the previous rows and adapter in place.
            if (response.getString("code").equals("0")) {
                //分类列表，默认展开第一个分类
                fragment.catalogRows = new ArrayList();
                //每个分类下的子目录，按分类名存放
                fragment.catalogChildren = new HashMap();
                //gson数据解析
                Gson gson = new Gson();
                JSONArray array = response.getJSONArray("result");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    //循环中的各个存放数据res
                    ArrayList res = new ArrayList();
                    // Example: with categories A (2 children) and B (3 children), catalogRows
                    // becomes A, A1, A2, B, while catalogChildren maps A to its 2 items and B to
                    // its 3.
                    if (i == 0) {
                        fragment.catalogRows.add(new CatalogItem(1,
                                obj.getString("name"), true));
                    } else {
                        fragment.catalogRows.add(new CatalogItem(1,
                                obj.getString("name"), false));
                    }
                    List<Catalog> list = gson.fromJson(
                            obj.getString("sub_list"),
                            (new CatalogListToken(this)).getType());
                    // When sub_list parses to null, the header stays but no map entry is made for
                    // that name.
                    if (list != null) {
                        for (int j = 0; j < list.size(); j++) {
                            res.add(new CatalogItem(0, list
                                    .get(j)));
                        }
                        if (i == 0) {
                            fragment.catalogRows.addAll(res);
                        }
                        // Children are keyed by name, so two categories with the same name keep
                        // only the later list in the map.
                        fragment.catalogChildren.put(
                                obj.getString("name"), res);
                    }
                }
                fragment.catalogSectionAdapter = new CatalogSectionAdapter(
                        fragment.context, fragment.catalogRows,
                        fragment.catalogChildren);
                fragment.catalogList
                        .setAdapter(fragment.catalogSectionAdapter);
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
        // All three refresh views are stopped here, whichever of them started the load.
        fragment.catalogRefresh.refreshComplete();
        fragment.styleRefresh.refreshComplete();
        fragment.brandRefresh.refreshComplete();
    }
}
