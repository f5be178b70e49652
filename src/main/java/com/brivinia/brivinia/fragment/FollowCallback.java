/*
 * Handles the reply to the follow request that MatchDesignerFragment.followDesigner posts for
 * logged-in users. On code "0" it flips the follow button label, using the current label to tell
 * which way the tap went, and records a follow_stylist analytics event with the designer id only
 * in the follow direction. Any other code shows the raw reply as a toast.
 */
package com.brivinia.brivinia.fragment;

import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FollowCallback extends JsonHttpResponseHandler {

    final MatchDesignerFragment outerFragment;

    FollowCallback(MatchDesignerFragment designerFragment) {
        outerFragment = designerFragment;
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
                // The same addAttention request is sent for every tap, so the label is the only
                // record here of whether this was a follow or an unfollow.
                if (outerFragment.followButton.getText().toString().equals("")) {

                    MobclickAgent.onEvent(
                            outerFragment.context,
                            "follow_stylist",
                            outerFragment.designer.getDesigner_id());
                    outerFragment.followButton.setText("");
                } else
                    outerFragment.followButton.setText("");
            } else {
                AppUtil.showToast(outerFragment.context, response.toString());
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
