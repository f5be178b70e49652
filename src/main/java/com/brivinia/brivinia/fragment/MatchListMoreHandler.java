/*
 * Handles the load-more request that HomeFragment.loadMoreMatches sends after ScrollLoadListener
 * has advanced page. On success it takes the server's page numbers, drops the loading footer on
 * the last page, and appends the parsed matches to the list behind the existing adapter. On an
 * error code or a failed request it steps page back by one.
 */
package com.brivinia.brivinia.fragment;

import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.util.AppUtil;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends a further page to matches. loading is reset in onFinish(), not in onSuccess or onFailure.
 */
class MatchListMoreHandler extends JsonHttpResponseHandler {

final HomeFragment fragment;

MatchListMoreHandler(final HomeFragment fragment) {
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
        if(response.getString("code").equals("0")) {
        Gson gson = new Gson();
        fragment.page = Integer.parseInt(response.getJSONObject("page").getString("cp"));
        fragment.totalPages = Integer.parseInt(response.getJSONObject("page").getString("tp"));
        if(fragment.page == fragment.totalPages) {
        // On the last page the loading footer is removed, which leaves only the empty footer.
        // Example: cp 3 and tp 3 removes it.
        fragment.listView.removeFooterView(fragment.loadingView);
        }
        List<Match> result = gson.fromJson(response.getString("result"), new MatchListMoreToken().getType());
        if(result!=null) {
        // Needs matches and matchAdapter from the first-page load. ScrollLoadListener only
        // triggers when matches is non-null.
        fragment.matches.addAll(result);
        fragment.matchAdapter.notifyDataSetChanged();

        }
        }
        else{
        // The page ScrollLoadListener advanced to is given back, so the next scroll asks it again.
        fragment.page--;
        AppUtil.showToast(fragment.context, response.getString("result"));
        }
        } catch (JSONException e) {
        e.printStackTrace();
        }
        }


@Override
public void onFailure(int statusCode, Header[] headers,
        Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // Same rollback as for an error code, so onScroll can ask for this page again once loading
        // is cleared.
        fragment.page--;
        }

@Override
public void onFinish() {
        super.onFinish();
        fragment.loading = false;
        }

        }
