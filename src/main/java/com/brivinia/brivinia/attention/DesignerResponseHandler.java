/*
 * Receives the designer list reply. On code "0" it parses the "result" JSON array into Designer
 * objects with Gson and sets a new DesignerAdapter built on them. The empty view is left to the
 * list view's own empty-view handling. onFinish stops the pull-to-refresh spinner after success or
 * failure.
 */
package com.brivinia.brivinia.attention;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class DesignerResponseHandler extends JsonHttpResponseHandler {
    final AttentionFragment owner;

    DesignerResponseHandler (AttentionFragment owner) {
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
                // The reply replaces any locally loaded rows in owner.designers, so the adapter
                // and the click listener share one list.
                owner.designers = gson.fromJson(response.getString("result"), new DesignerTypeToken(this).getType());
                owner.designerAdapter = new DesignerAdapter(owner.context, owner.designers);
                owner.designerList.setAdapter(owner.designerAdapter);
                owner.designerAdapter.notifyDataSetChanged();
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
        owner.designerRefresh.refreshComplete();
    }
}
