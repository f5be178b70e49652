package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.Model.Match;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a load-more response by appending its matches to the current list.
 */
class MoreMatchResponse extends JsonHttpResponseHandler {

    MatchingFragment dad;

    MoreMatchResponse(MatchingFragment fragment) {
        dad = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(0, headers, response);
        try{
            if(response.getString("code").equals("0")){
                Gson gson = new Gson();
                dad.page = Integer.parseInt(response.getJSONObject("page").getString("cp"));
                dad.totalPages = Integer.parseInt(response.getJSONObject("page").getString("tp"));
                if(dad.page == dad.totalPages) {
                    dad.gridView.removeFooterView(dad.loadingView);
                }
                List<Match> list = gson.fromJson(response.getString("result"), new MoreMatchListTypeToken(this).getType());
                // matches is non-null here, since MatchScrollListener only requests more once
                // matches exists.
                dad.matches.addAll(list);
                dad.adapter.notifyDataSetChanged();
            } else {
                // The page MatchScrollListener advanced to is given back, so the next scroll asks it again.
                dad.page--;
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        dad.page--;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Clears the flag set by MatchScrollListener so the next page can be requested.
        dad.loading = false;
    }
}
