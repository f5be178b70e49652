/*
 * Handles the server's reply to a favorite toggle made from a ProductAdapter row.
 * ProductAdapter.setFavoriteRemote builds one per request, passing the selected state the count
 * view had before the tap. When the server accepts the change, the handler updates the row's
 * has_favorites flag, the count text and the selected state in place.
 */
package com.brivinia.brivinia.adapter;

import android.widget.TextView;

import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FavoriteResponseHandler extends JsonHttpResponseHandler {
    final ProductAdapter adapter;
    final boolean wasFavorite;
    final int position;
    final TextView textView;
    final Match match;

    FavoriteResponseHandler(ProductAdapter adapter, boolean wasFavorite, int position, TextView textView, Match match) {
        this.adapter = adapter;
        this.wasFavorite = wasFavorite;
        this.position = position;
        this.textView = textView;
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

            // A code of "0" means the change took effect. Any other code shows the raw JSON in a
            // toast and leaves the row unchanged.
            if (response.getString("code").equals("0")) {
                if (wasFavorite) {
                    adapter.products.get(position).setHas_favorites("0");
                    // The count text must hold an integer, or parseInt throws. For example, "12"
                    // becomes "11".
                    textView.setText("" + (Integer.parseInt(textView.getText().toString()) - 1));
                    // The view ends up unselected, the inverse of wasFavorite.
                    textView.setSelected(wasFavorite ? false : true);
                } else {
                    adapter.products.get(position).setHas_favorites("1");
                    // The fav_set analytics event is logged only when a favorite is added, not
                    // when one is removed.
                    MobclickAgent.onEvent(adapter.context, "fav_set", match.getMatching_id());
                    textView.setText("" + (Integer.parseInt(textView.getText().toString()) + 1));
                    textView.setSelected(wasFavorite ? false : true);
                }
            } else {
                AppUtil.showToast(adapter.context, response.toString());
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
