/*
 * Handles the reply to the designer-detail request that MatchDesignerFragment posts, and writes
 * the result straight into that fragment's package-private fields and views. When the reply's code
 * is "0", it builds a Designer from result and shows its name, avatar and brief. It then parses
 * result.matching_list into Match objects for the grid and sets the follow button label from the
 * server's is_attention flag or, for guests, from the local database. The fragment's views must be
 * bound by initViews before a reply arrives, and onFinish ends the pull-to-refresh animation.
 */
package com.brivinia.brivinia.fragment;

import android.util.Log;

import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.Model.Designer;
import com.brivinia.brivinia.adapter.MatchAdapter;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class DesignerDetailCallback extends JsonHttpResponseHandler {

    final MatchDesignerFragment outerFragment;

    DesignerDetailCallback(MatchDesignerFragment designerFragment) {
        outerFragment = designerFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(0, headers, response);

        try {
            // Any other code leaves the page unchanged; only onFinish still runs and closes the
            // refresh header.
            if (response.getString("code").equals("0")) {

                Gson gson = new Gson();
                // This replaces the placeholder Designer built in loadData, so the ids are copied
                // back from the fragment arguments next, keeping them equal to the id the page was
                // opened with whatever the JSON holds.
                outerFragment.designer = gson.fromJson(
                        response.getString("result"), Designer.class);

                outerFragment.designer.setDesigner_id(outerFragment.getArguments()
                        .getString(""));
                outerFragment.designer.setId(outerFragment.getArguments()
                        .getString(""));

                ActionBarHelper.setupTitleBar(outerFragment.actionBar,
                        outerFragment.designer.getNickname() + "");

                outerFragment.nameText.setText(outerFragment.designer.getNickname());
                ImageLoader.getInstance().displayImage(
                        outerFragment.designer.getHead_portrait(), outerFragment.avatarView, GWApplication.imageOptions);

                outerFragment.infoText.setText(outerFragment.designer.getBrief());

                // result is read a second time, as an object, to pull out matching_list;
                // MatchListTypeToken supplies the List<Match> type Gson needs for a generic list.
                outerFragment.matches = gson.fromJson(
                        response.getJSONObject("result").getString("matching_list"),
                        new MatchListTypeToken(this).getType());

                MatchAdapter adapter = new MatchAdapter(outerFragment.context, outerFragment.matches, false);
                outerFragment.gridView.setAdapter(adapter);

                // Logged-in users get the follow state from the server reply; guests get it from
                // whether toggleFollowLocal has stored this designer in the local database. The
                // label set here is what FollowCallback and toggleFollowLocal compare against on
                // the next tap.
                if (AppUtil.isLoggedIn(outerFragment.context)) {
                    if ((outerFragment.designer.getIs_attention()).equals("0")) {
                        outerFragment.followButton.setText("");
                    } else {
                        outerFragment.followButton.setText("");
                    }
                } else {
                    try {
                        Designer temp = GWApplication.dbUtils.findById(
                                Designer.class, outerFragment.designer.getDesigner_id());
                        if (temp != null) {
                            outerFragment.followButton.setText("");
                        } else {
                            outerFragment.followButton.setText("");
                        }
                    } catch (DbException e) {
                        Log.e("DbException", e + "");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        outerFragment.ptrFrame.refreshComplete();
    }
}
