/*
 * Handles the reply to a search's first page and writes the outcome straight into SearchFragment's
 * fields. On code "0" it hides the keyboard, stores the current and total page numbers, adds or
 * removes the loading footer, parses the result into fragment.products and installs a fresh
 * ProductAdapter on the grid. A nonzero code only shows the server's result text. onFinish ends
 * the pull-to-refresh whatever happened, so the frame is released after both success and failure.
 */
package com.brivinia.brivinia.fragment;

import android.view.View;

import com.brivinia.brivinia.adapter.ProductAdapter;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.InputMethodUtil;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the first page of SearchFragment results. It replaces products and the adapter rather
 * than appending.
 */
class SearchFirstPageHandler  extends JsonHttpResponseHandler{
    final SearchFragment fragment;

    SearchFirstPageHandler(final SearchFragment fragment) {
        super();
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
            // org.json's getString also turns a numeric 0 into "0", so both forms match.
            if (response.getString("code").equals("0")) {
                // listView holds the keyword suggestions filled by HotStringListHandler; it is
                // hidden once results arrive.
                fragment.listView.setVisibility(View.GONE);
                InputMethodUtil.hideKeyboard(fragment.rootView);
                // For "cp":"1","tp":"3", page becomes 1 and pageCount 3, so the footer check below
                // adds the loading view and the removal check does not fire.
                fragment.page = Integer.parseInt(response.getJSONObject("page").getString("cp"));
                fragment.pageCount = Integer.parseInt(response.getJSONObject("page").getString("tp"));
                // The footer count check stops a repeated search from adding a second loading
                // view.
                if(fragment.page < fragment.pageCount && fragment.gridView.getFooterViewsCount() == 0) {
                    fragment.gridView.addFooterView(fragment.loadingView);
                }
                // Only one page: no further load can happen, so the loading view is removed at
                // once.
                if (fragment.page == fragment.pageCount) {
                    //只有一页数据，一开始就删除loadingView
                    fragment.gridView.removeFooterView(fragment.loadingView);
                }
                Gson gson = new Gson();
                // The result field is read as a string and then parsed again by Gson into the list
                // type that ProductListFirstPageToken gives.
                fragment.products = gson.fromJson(response.getString("result"), new ProductListFirstPageToken().getType());
                // A null result still gets a new adapter, so earlier results are replaced.
                if (fragment.products == null) {
                    fragment.adapter = new ProductAdapter(fragment.context, fragment.products);
                    fragment.gridView.setAdapter(fragment.adapter);
                } else {

                    for (int i = 0; i<fragment.products.size(); i++) {
                        // Both photo fields of every item are filled from photo_name.
                        fragment.products.get(i).setPhoto(fragment.products.get(i).getPhoto_name());
                        fragment.products.get(i).setProduct_photo(fragment.products.get(i).getPhoto_name());

                    }
                    fragment.adapter = new ProductAdapter(fragment.context, fragment.products);
                    fragment.gridView.setAdapter(fragment.adapter);

                }
            } else {
                // With a nonzero code, result holds a message for the user, and the grid, products
                // and paging fields keep their earlier values.
                AppUtil.showToast(fragment.context, response.getString("result"));
            }

        }
        catch (JSONException e) {
            // A missing field stops handling at that point, and any fields already assigned keep
            // their new values; for example, page may be updated while products is not.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // A network failure leaves products and the grid unchanged; only onFinish reacts to it.
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The library calls onFinish after both success and failure, so the refresh indicator is
        // cleared either way.
        fragment.ptrFrame.refreshComplete();
    }

}
