/*
 * Applies the server's reply to a favorite toggle for one match in the staggered grid. wasFavorite
 * holds the state before the request, so a success reply unfavorites when it is true and favorites
 * when it is false, updating both the list item and its count view. Other callbacks only defer to
 * the base handler.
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

class StaggeredMatchFavoriteHandler extends JsonHttpResponseHandler {
  final MatchAdapter adapter;
  final boolean wasFavorite;
  final int position;
  final TextView countView;
  final Match match;

  StaggeredMatchFavoriteHandler(MatchAdapter adapter, boolean wasFavorite, int position,
      TextView countView, Match match) {
    this.adapter = adapter;
    this.wasFavorite = wasFavorite;
    this.position = position;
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
      String code = response.getString("code");
      // A code of "0" is success; any other code shows the raw response as a toast and leaves the
      // list and view unchanged.
      if (code.equals("0")) {
        if (wasFavorite) {
          adapter.matches.get(position).setHas_favorites("0");
          // The count is read back from the view's own text, so "12" becomes "11" here.
          countView.setText("" + (Integer.parseInt(countView.getText().toString()) - 1));
          countView.setSelected(false);
        } else {
          adapter.matches.get(position).setHas_favorites("1");
          countView.setText("" + (Integer.parseInt(countView.getText().toString()) + 1));
          MobclickAgent.onEvent(adapter.context, "fav_set", match.getMatching_id());
          countView.setSelected(true);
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
