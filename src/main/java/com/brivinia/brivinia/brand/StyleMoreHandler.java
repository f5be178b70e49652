/*
 * Appends another page of styles, requested after StyleScrollListener advanced page and set
 * loading. A successful reply updates page and totalPages from cp and tp and adds the parsed
 * styles to the existing list. A non-zero code or a failed request steps page back by one.
 * onFinish clears loading in every case, which lets the scroll listener request again.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.util.AppUtil;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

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
                          JSONObject response) {
        super.onSuccess(0, headers, response);
        try {
            if (response.getString("code").equals("0")) {
                fragment.page = Integer.parseInt(response
                        .getJSONObject("page").getString("cp"));
                fragment.totalPages = Integer.parseInt(response
                        .getJSONObject("page").getString("tp"));
                //数据的解析
                Gson gson = new Gson();
                List moreStyles = gson.fromJson(
                        response.getString("result"),
                        (new StyleMoreToken(this)).getType());
                // A null or empty page adds nothing and skips the redraw.
                if ((moreStyles != null) && (moreStyles.size() != 0)) {
                    // Appends in place, so styleAdapter must be the adapter built over this same
                    // styles list.
                    fragment.styles.addAll(moreStyles);
                    fragment.styleAdapter.notifyDataSetChanged();
                }
            } else {
                // The page StyleScrollListener advanced to is given back, so the next scroll asks it again.
                fragment.page--;
                AppUtil.showToast(fragment.context,
                        response.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable error, JSONObject response) {
        super.onFailure(statusCode, headers, error, response);
        // Example: scrolling moved page from 2 to 3; a failed request brings it back to 2, so the
        // next scroll near the end asks for page 3 again.
        fragment.page--;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // loading is cleared only here, so a second page request cannot start while one is still
        // running.
        fragment.loading = false;
    }
}
