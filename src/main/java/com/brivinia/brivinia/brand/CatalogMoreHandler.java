/*
 * Handles the reply to a further-page request from CatalogFragment. It appends the parsed products
 * to the existing list and refreshes the adapter that CatalogListHandler created. On code "0" it
 * takes currentPage and totalPages from the response. On another code or a failed request, it
 * clears loading and steps currentPage back.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.Model.BaseProduct;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CatalogMoreHandler extends JsonHttpResponseHandler {
    final CatalogFragment fragment;
    CatalogMoreHandler(CatalogFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(0, headers, response);
        try {
            String code = response.getString("code");
            // The footer is removed on every response that carries a code, before that code is
            // checked. CatalogListHandler is where the footer is added back.
            fragment.gridView.removeFooterView(fragment.loadingView);
            if(code.equals("0")){
                Gson gson=new Gson();
                fragment.currentPage = Integer.parseInt(response.getJSONObject("page").getString("cp"));
                fragment.totalPages = Integer.parseInt(response.getJSONObject("page").getString("tp"));

                List<BaseProduct> p_list = gson.fromJson(
                        response.getString("result"),
                        new CatalogMoreTypeToken(this).getType());

                // products and adapter must already exist from an earlier CatalogListHandler
                // reply.
                fragment.products.addAll(p_list);
                fragment.adapter.notifyDataSetChanged();
                fragment.loading = false;
            }else{
                // loading is cleared for any code and on failure, so paging can resume, and the
                // page the scroll listener advanced to is given back, so the next scroll asks it again.
                fragment.loading = false;
                fragment.currentPage--;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        fragment.loading = false;
        // Hands back the page that CatalogScrollListener advanced to before the request.
        fragment.currentPage--;
    }
    @Override
    public void onFinish() {
        super.onFinish();
    }
}
