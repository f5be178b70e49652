/*
 * Handles the first-page response for MatchingFragment. On code "0" it reads the current and total
 * page numbers and drops the loading footer once the last page is reached. It then parses the
 * result array into a new match list and sets a new adapter on the grid.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.adapter.MatchAdapter;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MatchRefreshResponse extends JsonHttpResponseHandler {

    MatchingFragment fragment;

    MatchRefreshResponse(MatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(0, headers, response);
        try{
            // Any other code leaves the old matches, adapter and page numbers untouched.
            if(response.getString("code").equals("0")){
                Gson gson = new Gson();
                fragment.page = Integer.parseInt(response.getJSONObject("page").getString("cp"));
                fragment.totalPages = Integer.parseInt(response.getJSONObject("page").getString("tp"));
                // Example: cp "1" and tp "1" give page 1 equal to totalPages 1, so the footer is
                // removed and the scroll listener will not ask for more.
                if(fragment.page == fragment.totalPages) {
                    fragment.gridView.removeFooterView(fragment.loadingView);
                }
                // matches is replaced, not appended to, so a refresh drops any pages loaded before
                // it.
                fragment.matches = gson.fromJson(response.getString("result"), new MatchListTypeToken(this).getType());
                // The new adapter wraps the same list object that MoreMatchResponse later appends
                // to before it notifies fragment.adapter.
                fragment.adapter = new MatchAdapter(fragment.context, fragment.matches);
                fragment.gridView.setAdapter(fragment.adapter);
            }
        }catch(JSONException e){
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
        // onFinish runs after success and after failure, so the refresh header closes either way.
        fragment.refreshLayout.refreshComplete();
    }
}
