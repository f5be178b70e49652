/*
 * Updates the match favorite count label once the server confirms a toggle. isFavorite is the
 * state before the tap: on code "0", true decrements the count and clears the selection, while
 * false logs a fav_set event, increments and selects. Other codes show the raw response as a
 * toast, and network failures change nothing.
 */
package com.brivinia.brivinia.match;

import android.widget.TextView;

import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MatchFavoriteHandler extends JsonHttpResponseHandler {
    final MatchDetailFragment fragment;
    /**
     * Params
     */
    final boolean isFavorite;
    /**
     * Only its matching_id is read, for the analytics event.
     */
    final Match match;
    final TextView countView;


    MatchFavoriteHandler(MatchDetailFragment fragment, boolean isFavorite, TextView countView, Match match) {
        this.fragment = fragment;
        this.isFavorite = isFavorite;
        this.countView = countView;
        this.match = match;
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
                if (isFavorite) {
                    // e.g. "10" becomes "9"; the label must hold an integer or parseInt throws.
                    countView.setText("" + (Integer.parseInt(countView.getText().toString()) - 1));
                    countView.setSelected(isFavorite ? false : true);
                } else {
                    MobclickAgent.onEvent(fragment.context, "fav_set", match.getMatching_id());
                    countView.setText("" + (Integer.parseInt(countView.getText().toString()) + 1));
                    countView.setSelected(isFavorite ? false : true);
                }
            } else {
                AppUtil.showToast(fragment.context, response.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
            errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
};
