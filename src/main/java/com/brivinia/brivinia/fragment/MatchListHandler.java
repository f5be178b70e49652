/*
 * Handles the first-page request from HomeFragment.loadMatches. On code "0" it takes the server's
 * current and total page numbers, sets the list footers to fit them, and replaces matches and the
 * adapter with the new page. Other codes and failed requests leave the list unchanged.
 */
package com.brivinia.brivinia.fragment;

import com.brivinia.brivinia.adapter.MatchListAdapter;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
* loadMatches 的回调
        */
class MatchListHandler extends JsonHttpResponseHandler {

final HomeFragment fragment;


MatchListHandler(final HomeFragment fragment) {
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
        // cp and tp arrive as strings inside the "page" object and are parsed to ints.
        fragment.page = Integer.parseInt(response.getJSONObject("page").getString("cp"));
        fragment.totalPages = Integer.parseInt(response.getJSONObject("page").getString("tp"));
        // If more pages remain and the list has no footers, the loading and empty footers are both
        // added. If this is the last page and there are no footers, only the empty one is added.
        // If this is the last page and both footers are present, as after a tab switch, the
        // loading footer is dropped. Example: cp 1 and tp 3 on a fresh list adds both.
        if(fragment.page < fragment.totalPages && fragment.listView.getFooterViewsCount() == 0) {
        fragment.listView.addFooterView(fragment.loadingView);
        fragment.listView.addFooterView(fragment.emptyView);
        } else if(fragment.page == fragment.totalPages && fragment.listView.getFooterViewsCount() == 0) {
        fragment.listView.addFooterView(fragment.emptyView);
        } else if(fragment.page == fragment.totalPages && fragment.listView.getFooterViewsCount() == 2) {
        fragment.listView.removeFooterView(fragment.loadingView);
        }
        fragment.matches = gson.fromJson(response.getString("result"), new MatchListToken().getType());
        fragment.matchAdapter = new MatchListAdapter(fragment.context, fragment.matches);
        fragment.listView.setAdapter(fragment.matchAdapter);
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
