package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.util.AppUtil;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends the next page of styles to the list built by StyleLoadHandler.
 */
class StyleMoreHandler extends JsonHttpResponseHandler {

    final ClassifyFragment fragment;

    StyleMoreHandler(ClassifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject responseString) {
        super.onSuccess(0, headers, responseString);
        try {
            if (responseString.getString("code").equals("0")) {
                fragment.page = Integer.parseInt(responseString
                        .getJSONObject("page").getString("cp"));
                fragment.totalPages = Integer.parseInt(responseString
                        .getJSONObject("page").getString("tp"));
                //数据的解析
                Gson gson = new Gson();
                List tmp = gson.fromJson(
                        responseString.getString("result"),
                        (new StyleMoreToken(this)).getType());
                // A null or empty page leaves the list and adapter untouched.
                if ((tmp != null) && (tmp.size() != 0)) {
                    // Appends in place, so styleAdapter must be the adapter built over this same
                    // styles list.
                    fragment.styles.addAll(tmp);
                    fragment.styleAdapter.notifyDataSetChanged();
                }
            } else {
                // The page StyleScrollListener advanced to is given back, so the next scroll asks it again.
                fragment.page--;
                AppUtil.showToast(fragment.context,
                        responseString.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable error, JSONObject responseString) {
        super.onFailure(statusCode, headers, error, responseString);
        fragment.page--;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Cleared after success and failure alike; if it stays true, StyleScrollListener never
        // requests another page.
        fragment.loading = false;
    }
}
