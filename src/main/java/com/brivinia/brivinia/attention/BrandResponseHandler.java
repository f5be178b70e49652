/*
 * Receives the brand list reply. On code "0" it parses the "result" JSON array into Brand objects
 * with Gson, hides the empty view, and sets a new BrandAdapter built on the parsed list. Any other
 * code leaves the previous list and adapter in place. onFinish stops the pull-to-refresh spinner
 * after both success and failure.
 */
package com.brivinia.brivinia.attention;

import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BrandResponseHandler extends JsonHttpResponseHandler {
    final AttentionFragment owner;

    BrandResponseHandler (AttentionFragment owner) {
        this.owner = owner;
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
                // The parsed list becomes owner.brands, so the adapter and the click listener
                // share one list and row positions line up.
                owner.brands = gson.fromJson(response.getString("result"), new BrandTypeToken(this)
                        .getType());
                owner.brandEmpty.setVisibility(View.GONE);
                owner.brandAdapter = new BrandAdapter(owner.context, owner.brands);
                owner.brandList.setAdapter(owner.brandAdapter);
                owner.brandAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    /**
     * The async-http library calls onFinish after both onSuccess and onFailure, so the spinner
     * stops either way.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        owner.brandRefresh.refreshComplete();
    }
}
