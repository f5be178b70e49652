/*
 * Handles the reply to a verification code request and owns the resend countdown. onStart shows
 * the loading dialog, creates a fresh 60-second ResendTimer on the fragment, disables the code
 * button and starts the timer. A "0" code keeps the countdown running, while any other code or a
 * network failure cancels it and re-enables the button. onFinish dismisses the dialog once the
 * request completes.
 */
package com.brivinia.brivinia.login;

import com.brivinia.brivinia.FrameWork.LoadingDialogHelper;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SendCodeHandler extends JsonHttpResponseHandler {
    final RegisterFragment fragment;

    SendCodeHandler(RegisterFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        LoadingDialogHelper.getInstance(fragment.context).show();

        // The timer is assigned before any success or failure callback can run, so those callbacks
        // can cancel it. Each request replaces the previous timer object.
        fragment.codeTimer = fragment.new ResendTimer(60000, 1000);
        fragment.getCodeButton.setClickable(false);
        fragment.codeTimer.start();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(0, headers, response);
        try {
            if (response.getString("code").equals("0"))
                AppUtil.showToast(fragment.context, "已发送验证码,请等待");
            else {
                // The server rejected the request: show its message and undo the countdown so the
                // user can ask again at once.
                AppUtil.showToast(fragment.context, response.getString("result"));
                fragment.codeTimer.cancel();
                fragment.getCodeButton.setClickable(true);
                fragment.getCodeButton.setText("");
            }
        } catch (JSONException err) {
            // On a parse error the countdown keeps running, and the button stays disabled until
            // the timer finishes.
            err.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
        super.onFailure(statusCode, headers, e, response);

        AppUtil.showToast(fragment.context, "网络不给力，请稍后重试");
        fragment.codeTimer.cancel();
        fragment.getCodeButton.setClickable(true);
        fragment.getCodeButton.setText("");
    }

    @Override
    public void onFinish() {
        super.onFinish();

        LoadingDialogHelper.getInstance(fragment.context).dismiss();
    }
}
