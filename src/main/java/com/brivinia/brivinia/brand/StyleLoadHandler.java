/*
 * Loads the first page of styles for ClassifyFragment. On code "0", it records the current and
 * total page numbers, parses result into a fresh styles list and sets a new StyleAdapter on
 * styleList. Any other code shows the whole reply as a toast. onFinish stops the style list's
 * pull-to-refresh whether the request succeeded or failed.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.util.AppUtil;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//加载风格的处理
class StyleLoadHandler extends JsonHttpResponseHandler {

    final ClassifyFragment fragment;

    StyleLoadHandler(ClassifyFragment fragment) {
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
                // page takes cp and totalPages takes tp; StyleScrollListener keeps loading while
                // page < totalPages.
                fragment.page = Integer.parseInt(response
                        .getJSONObject("page").getString("cp"));
                // Integer.parseInt throws NumberFormatException rather than JSONException when cp
                // or tp is not a number, so the catch below does not cover that case.
                fragment.totalPages = Integer.parseInt(response
                        .getJSONObject("page").getString("tp"));
                //数据解析
                Gson gson = new Gson();
                // Replacing both the list and the adapter drops any pages appended earlier.
                // StyleMoreHandler later appends to this same list.
                fragment.styles = gson.fromJson(
                        response.getString("result"),
                        (new StyleListToken(this)).getType());
                fragment.styleAdapter = new StyleAdapter(
                        fragment.context, fragment.styles);
                fragment.styleList.setAdapter(fragment.styleAdapter);
            } else {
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
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.styleRefresh.refreshComplete();
    }
}
