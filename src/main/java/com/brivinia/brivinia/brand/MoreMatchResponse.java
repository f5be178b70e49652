/*
 * Handles a next-page response for MatchingFragment. On code "0" it updates page and totalPages,
 * drops the loading footer on the last page, appends the parsed matches to the existing list and
 * notifies the adapter. Any other code, or a failed request, steps page back. onFinish clears
 * loading so the scroll listener can ask again.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.Model.Match;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MoreMatchResponse extends JsonHttpResponseHandler {

    MatchingFragment fragment;

    MoreMatchResponse(MatchingFragment fragment) {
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
            if(response.getString("code").equals("0")){
                Gson gson = new Gson();
                fragment.page = Integer.parseInt(response.getJSONObject("page").getString("cp"));
                fragment.totalPages = Integer.parseInt(response.getJSONObject("page").getString("tp"));
                if(fragment.page == fragment.totalPages) {
                    fragment.gridView.removeFooterView(fragment.loadingView);
                }
                List<Match> list = gson.fromJson(response.getString("result"), new MoreMatchListTypeToken(this).getType());
                // Appends to the list the adapter was built on, so a notify is enough. The scroll
                // listener starts a load only when matches is non-null.
                fragment.matches.addAll(list);
                fragment.adapter.notifyDataSetChanged();
            } else {
                // The page MatchScrollListener advanced to is given back, so the next scroll asks it again.
                fragment.page--;
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // Example: scrolling moved page from 2 to 3; a failure returns it to 2, and the next
        // scroll near the end asks for page 3 again.
        fragment.page--;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Cleared after both success and failure, so a failed request does not block later loads.
        fragment.loading = false;
    }
}
