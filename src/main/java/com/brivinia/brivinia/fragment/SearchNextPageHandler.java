/*
 * Handles the reply for a following page of search results and updates SearchFragment in place
 * rather than rebuilding it. On code "0" it refreshes page and pageCount, removes the footer on
 * the last page, appends the parsed rows to products, refills photo fields and notifies the
 * existing adapter. Every exit path, including parse errors and network failures, clears
 * loadingMore, so the flag never outlives a request.
 */
package com.brivinia.brivinia.fragment;

import com.brivinia.brivinia.Model.BaseProduct;
import com.brivinia.brivinia.util.AppUtil;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends one more page of SearchFragment results. loadingMore is cleared after success, after an
 * error code and after failure.
 */
class SearchNextPageHandler extends JsonHttpResponseHandler {
    final SearchFragment fragment;

    SearchNextPageHandler(final SearchFragment fragment) {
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
            if (response.getString("code").equals("0")) {
                // For "cp":"3","tp":"3" this is the last page, so the check below removes the
                // footer; for "cp":"2","tp":"3" it stays.
                fragment.page = Integer.parseInt(response.getJSONObject("page").getString("cp"));
                fragment.pageCount = Integer.parseInt(response.getJSONObject("page").getString("tp"));
                // The last page is reached, so the loading footer goes and no further page is
                // shown as pending.
                if (fragment.page == fragment.pageCount) {
                    fragment.gridView.removeFooterView(fragment.loadingView);
                }
                Gson gson = new Gson();
                // The new rows are parsed as a list of BaseProduct through ProductListMoreToken
                // before being appended.
                List<BaseProduct> result = gson.fromJson(response.getString("result"), new ProductListMoreToken().getType());
                // products must already hold a list from a first-page response.
                fragment.products.addAll(result);
                // The loop covers the whole list, older items included, and refills the photo
                // fields from photo_name.
                for (int i = 0; i<fragment.products.size(); i++) {
                    fragment.products.get(i).setPhoto(fragment.products.get(i).getPhoto_name());
                    fragment.products.get(i).setProduct_photo(fragment.products.get(i).getPhoto_name());

                }
                // The existing adapter is notified rather than replaced, which keeps the scroll
                // position.
                fragment.adapter.notifyDataSetChanged();
                // The flag is cleared last, after the new rows are in the list and the adapter has
                // been told.
                fragment.loadingMore = false;
            } else {
                fragment.loadingMore = false;
                AppUtil.showToast(fragment.context, response.getString("result"));
            }
        }
        catch (JSONException e){
            // A bad response also clears the flag, so a parse error does not leave loadingMore
            // set.
            fragment.loadingMore = false;
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // A network failure clears the flag as well, and page and products keep their previous
        // values.
        fragment.loadingMore = false;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

}
