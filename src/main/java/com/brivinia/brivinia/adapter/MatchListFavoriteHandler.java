/*
 * Reply handler built by MatchListAdapter.toggleRemoteFavorite for a logged-in favorite toggle. It
 * carries the prior favorite state, the row index, the count view and the Match. On success it
 * writes the change to the adapter's list as well as the view, so a later getView reads the new
 * has_favorites and shows the same state.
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

/**
 * Handles the server reply for a MatchListAdapter favorite toggle. The row's has_favorites, count and
 * selection change only when the reply's code is "0".
 */
class MatchListFavoriteHandler extends JsonHttpResponseHandler {
  final MatchListAdapter adapter;
  final boolean wasFavorite;
  final int position;
  final TextView countView;
  final Match match;

  MatchListFavoriteHandler(MatchListAdapter adapter, boolean wasFavorite, int position,
      TextView countView, Match match) {
    this.adapter = adapter;
    this.wasFavorite = wasFavorite;
    this.position = position;
    this.countView = countView;
    this.match = match;
  }

  @Override public void onStart() {
    super.onStart();
  }

  @Override public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    // The real status code is not passed up; only the JSON body's code decides the outcome.
    super.onSuccess(0, headers, response);
    try {
      String code = response.getString("code");
      if (code.equals("0")) {
        if (wasFavorite) {
          // Updating has_favorites keeps later binds in step, since getView reads this flag for
          // logged-in users.
          adapter.matches.get(position).setHas_favorites("0");
          // The count text must be a plain integer, and countView must still show this row when
          // the reply arrives.
          countView.setText("" + (Integer.parseInt(countView.getText().toString()) - 1));
          countView.setSelected(false);
        } else {
          adapter.matches.get(position).setHas_favorites("1");
          // Example: a count of 7 becomes 8, the fav_set event is logged with the matching id, and
          // the view turns selected.
          countView.setText("" + (Integer.parseInt(countView.getText().toString()) + 1));
          MobclickAgent.onEvent(adapter.context, "fav_set", match.getMatching_id());
          countView.setSelected(!wasFavorite);
        }
      } else {
        // Any other code shows the whole response as the message. A reply without "code" is only
        // printed.
        AppUtil.showToast(adapter.context, response.toString());
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Network and non-JSON failures go only to the library's default handling, so the row and the
   * count stay unchanged.
   */
  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    super.onFailure(statusCode, headers, throwable, errorResponse);
  }

  @Override
  public void onFinish() {
    super.onFinish();
  }
}
