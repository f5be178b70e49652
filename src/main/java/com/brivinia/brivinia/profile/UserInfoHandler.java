/*
 * Fills MineFragment's profile header from the server's user-info reply. On a "0" code it parses
 * "result" into a User and stores it in owner.user. It then sets the pay, ship and receive badges
 * from the pending counts, writes the nickname into the login text and loads the head photo when
 * one is given. Other codes toast the whole reply. onFinish completes the owner's refresh layout
 * in every case, so the refresh indicator stops even when the request fails or the reply is
 * rejected.
 */
package com.brivinia.brivinia.profile;

import com.brivinia.brivinia.Model.User;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.StringUtil;

class UserInfoHandler extends JsonHttpResponseHandler {

    final MineFragment owner;

    UserInfoHandler(MineFragment owner) {
        super();
        this.owner = owner;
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
                Gson gson = new Gson();
                // owner.user is replaced on every "0" reply, so other code reading it sees the
                // most recently loaded user.
                owner.user = gson.fromJson(response.getString("result"), User.class);
                // Each count is a string: "0" hides its badge, and any other value is shown as the
                // badge text, so a to_be_paid of "3" shows a pay badge reading "3".
                if (!owner.user.getTo_be_paid().equals("0")) {
                    this.owner.payBadge.setText(owner.user.getTo_be_paid());
                    this.owner.payBadge.show();
                } else {
                    this.owner.payBadge.hide();
                }
                if (!owner.user.getTo_be_shipped().equals("0")) {
                    this.owner.shipBadge.setText(owner.user.getTo_be_shipped());
                    this.owner.shipBadge.show();
                } else {
                    this.owner.shipBadge.hide();
                }
                if (!owner.user.getTo_be_received().equals("0")) {
                    this.owner.receiveBadge.setText(owner.user.getTo_be_received());
                    this.owner.receiveBadge.show();
                } else {
                    this.owner.receiveBadge.hide();
                }
                // LogoutHandler later empties this text and makes it clickable, so the two
                // handlers switch the header between its logged-in and logged-out forms.
                owner.loginText.setText(owner.user.getNickname());
                // With an empty head photo the avatar is not touched, so whatever image it already
                // shows stays in place.
                if (!StringUtil.isEmpty(owner.user.getHead_photo())) {
                    ImageLoader.getInstance().displayImage(owner.user.getHead_photo(), owner.avatar, GWApplication.displayImageOptions);
                }
            } else {
                AppUtil.showToast(owner.context, response.toString());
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
        // Placed in onFinish so the refresh completes after success, a non-zero code or a network
        // failure alike.
        owner.refreshLayout.refreshComplete();
    }
}
