/*
 * Applies the server's reply to a logout request sent from MineFragment by resetting that
 * fragment's state. On a "0" code it stores "0" as user_id, hides the pay, ship and receive
 * badges, clears the login text and makes it clickable. It also nulls the static customer service
 * fragment, sets MainActivity.rongConnected to false and shows the default avatar. Any other code
 * toasts the whole JSON reply. The handler touches MineFragment's package-visible views and
 * context directly, so they must already be set up when the reply arrives.
 */
package com.brivinia.brivinia.profile;

import android.content.SharedPreferences;

import com.brivinia.brivinia.Conversation.CustomerServiceFragmentProvider;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.brivinia.MainActivity;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LogoutHandler extends JsonHttpResponseHandler {

    final MineFragment owner;

    LogoutHandler(MineFragment owner) {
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
                SharedPreferences.Editor editor = AppUtil.getSharedPreferences(owner.context).edit();
                editor.putString("user_id", "0");
                // commit writes synchronously, so the stored user_id is already "0" before the
                // views below are reset.
                editor.commit();
                this.owner.payBadge.hide();
                this.owner.shipBadge.hide();
                this.owner.receiveBadge.hide();
                owner.loginText.setText("");
                // UserInfoHandler fills this text with the nickname; emptying it and making it
                // clickable again returns the header to its logged-out form.
                owner.loginText.setClickable(true);
                // The static reference is dropped, so the instance held during the ended session
                // is no longer reachable through it.
                CustomerServiceFragmentProvider.customerServiceFragment = null;
                MainActivity.rongConnected = false;
                ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.avatar_default, owner.avatar, GWApplication.displayImageOptions);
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
    }
}
