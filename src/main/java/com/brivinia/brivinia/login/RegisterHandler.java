/*
 * Handles the reply to the registration post and shows the loading dialog when the request starts.
 * When the JSON code is "0", it stores the returned user id, clears the cached customer service
 * fragment and MainActivity's connected flag, asks the activity to load its token, then calls
 * uploadUserData on the fragment. A different code shows the server's result text. On that path,
 * on a JSON parse error and on network failure, the dialog is dismissed here.
 */
package com.brivinia.brivinia.login;

import android.content.SharedPreferences;

import com.brivinia.brivinia.Conversation.CustomerServiceFragmentProvider;
import com.brivinia.brivinia.FrameWork.LoadingDialogHelper;
import com.brivinia.brivinia.brivinia.MainActivity;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterHandler extends JsonHttpResponseHandler {
    final RegisterFragment fragment;

    RegisterHandler(RegisterFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        LoadingDialogHelper.getInstance(fragment.context).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(0, headers, response);

        try {
            if (response.getString("code").equals("0")) {

                SharedPreferences.Editor editor = AppUtil.getSharedPreferences(fragment.context).edit();
                // commit writes the preference synchronously, so it is stored before the token
                // load and upload that follow.
                editor.putString("user_id", response.getJSONObject("result").getString(""));
                editor.commit();

                CustomerServiceFragmentProvider.customerServiceFragment = null;
                MainActivity.rongConnected = false;
                ((MainActivity) fragment.getActivity()).loadToken();
                // The loading dialog stays open on this path. This handler does not dismiss it
                // here or in onFinish.
                fragment.uploadUserData();
            } else {
                LoadingDialogHelper.getInstance(fragment.context).dismiss();

                AppUtil.showToast(fragment.context, response.getString("result"));
            }
        } catch (JSONException err) {
            LoadingDialogHelper.getInstance(fragment.context).dismiss();
            err.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
        super.onFailure(statusCode, headers, e, response);

        AppUtil.showToast(fragment.context, "网络不给力，请稍后重试");
        LoadingDialogHelper.getInstance(fragment.context).dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
