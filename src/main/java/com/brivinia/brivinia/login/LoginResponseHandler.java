/*
 * Handles the JSON reply to the login post. It shows the loading dialog when the request starts
 * and dismisses it on HTTP failure or when the reply reports an error. A reply with code "0" is
 * treated as success: the user id is stored, chat state is reset, a token reload is started on
 * MainActivity, and the local data upload follows.
 */
package com.brivinia.brivinia.login;

import android.content.SharedPreferences;

import com.brivinia.brivinia.Conversation.CustomerServiceFragmentProvider;
import com.brivinia.brivinia.FrameWork.LoadingDialogHelper;
import com.brivinia.brivinia.Model.User;
import com.brivinia.brivinia.brivinia.MainActivity;
import com.brivinia.brivinia.util.AppUtil;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends JsonHttpResponseHandler {
    final LoginFragment loginFragment;

    LoginResponseHandler(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This dialog is not dismissed on the success branch, so it stays up into the data upload.
        LoadingDialogHelper.getInstance(loginFragment.context).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
        super.onSuccess(0, headers, response);
        try {
            // code is compared as a string, and any value other than "0" shows result as the error
            // message.
            if (response.getString("code").equals("0")) {
                User user = new Gson().fromJson(response.getString("result"), User.class);
                SharedPreferences.Editor editor = AppUtil.getSharedPreferences(loginFragment.context).edit();
                editor.putString("user_id", user.getUser_id());
                editor.commit();
                // Clears the cached customer-service fragment and the connection flag so they are
                // rebuilt for the newly logged-in user.
                CustomerServiceFragmentProvider.customerServiceFragment = null;
                MainActivity.rongConnected = false;
                ((MainActivity) loginFragment.getActivity()).loadToken();
                loginFragment.uploadLocalData();
            } else {
                LoadingDialogHelper.getInstance(loginFragment.context).dismiss();
                AppUtil.showToast(loginFragment.context, response.getString("result"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // Dismisses the dialog shown in onStart, because no upload follows a failed request.
        LoadingDialogHelper.getInstance(loginFragment.context).dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
