/*
 * Response handler for a page of orders. On code "0" it copies cp and tp into OrderFragment's
 * allPageNum and allTotalPages, parses result with AllOrderAppendTypeToken, appends the rows to
 * allOrders and notifies allAdapter. Network failures change nothing but still reach onFinish,
 * which clears isLoading so the scroll listener may ask again.
 */
package com.brivinia.brivinia.order;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one page of the order list and writes paging state and rows back into the owning
 * OrderFragment.
 */
class AllOrderAppendHandler extends JsonHttpResponseHandler {
    final OrderFragment owner;

    AllOrderAppendHandler(OrderFragment fragment) {
        owner = fragment;
    }

    public void onStart() {
        super.onStart();
    }

    public void onSuccess(int statusCode, Header headers[], JSONObject response) {
        super.onSuccess(0, headers, response);
        try {
            // Paging and rows change only when the server reports code "0". Any other code leaves
            // the fragment as it was.
            if (response.getString("code").equals("0")) {
                Gson gson = new Gson();
                // Page fields arrive as strings. For example, "cp":"2","tp":"5" means page 2 of 5.
                owner.allPageNum = Integer.parseInt(response.getJSONObject("page").getString("cp"));
                owner.allTotalPages = Integer.parseInt(response.getJSONObject("page").getString("tp"));
                // The raw List takes whatever element type the token describes, and allOrders must
                // already exist for addAll.
                List list = gson.fromJson(response.getString("result"), new AllOrderAppendTypeToken(this).getType());
                // Rows are appended here, never replaced.
                owner.allOrders.addAll(list);
                owner.allAdapter.notifyDataSetChanged();
            }
        } catch(JSONException e) {
            // A bad field stops here; allPageNum may already be updated even though no rows were
            // added.
            e.printStackTrace();
        }
    }

    public void onFailure(int statusCode, Header headers[], Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
    }

    public void onFinish() {
        super.onFinish();
        // Clearing isLoading reopens the single guard shared by every scroll listener.
        owner.isLoading = false;
    }

}
