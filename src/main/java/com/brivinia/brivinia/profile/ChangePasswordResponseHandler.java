/*
 * Handles the JSON reply to the password change posted by ChangePasswordFragment. The loopj
 * handler calls onStart before the request and onFinish after it, whether it succeeds or fails, so
 * the loading dialog shown in one is always dismissed in the other. onSuccess treats a "code" of
 * "0" as success, hides the keyboard and leaves the page; any other code shows the server's
 * "result" text.
 */
package com.brivinia.brivinia.profile;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.LoadingDialogHelper;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.InputMethodUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

class ChangePasswordResponseHandler extends JsonHttpResponseHandler {

    final ChangePasswordFragment fragment;

    ChangePasswordResponseHandler(ChangePasswordFragment fragment){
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
            // A reply without "code" or "result" throws JSONException, which is only printed, so
            // the user sees no message.
            if (response.getString("code").equals("0")) {
                AppUtil.showToast(fragment.context, "");
                InputMethodUtil.hideKeyboardDelayed(fragment.rootView);
                FragmentNavigator.getInstance().back();
            }else{
                AppUtil.showToast(fragment.context, response.getString("result"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Failures show no toast; only the dialog dismissal in onFinish follows.
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        LoadingDialogHelper.getInstance(fragment.context).dismiss();
    }
}
