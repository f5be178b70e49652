/*
 * Handles the response that fills SearchFragment's keyword suggestions. On code "0" it parses the
 * result as a list of strings, wraps it in a new KeywordAdapter and shows it in the fragment's
 * list view. Other codes and failed requests leave the list as it was, and a JSON error only
 * prints its stack trace.
 */
package com.brivinia.brivinia.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class HotStringListHandler extends JsonHttpResponseHandler {
    final SearchFragment fragment;

    HotStringListHandler(final SearchFragment fragment) {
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
                Gson gson = new Gson();
                fragment.suggestions = gson.fromJson(response.getString("result"), new StringListToken().getType());
                // A null result parses to null, and the list view is then left untouched.
                if (fragment.suggestions != null) {
                    fragment.suggestAdapter = new KeywordAdapter(fragment.context, fragment.suggestions);
                    fragment.listView.setAdapter(fragment.suggestAdapter);
                    fragment.listView.setVisibility(View.VISIBLE);
                }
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
