/*
 * Handles the server reply to a feedback post. The LoadingDialogHelper instance is shown in
 * onStart and dismissed in onFinish, so it wraps the whole request. A reply whose "code" is "0"
 * shows a thank-you toast and calls FragmentNavigator's back(); any other code toasts the reply's
 * "result" text. Every call uses the owner's context, so the fragment must have run initViews
 * before the request starts.
 */
package com.brivinia.brivinia.profile;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.LoadingDialogHelper;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

class FeedbackSubmitHandler extends JsonHttpResponseHandler {

    final FeedbackFragment owner;

    FeedbackSubmitHandler(FeedbackFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onStart() {
        super.onStart();
        LoadingDialogHelper.getInstance(owner.context).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // If "code" or "result" is missing, JSONException is thrown and only printed, so no toast
        // appears and no navigation happens.
        super.onSuccess(0, headers, response);
        try {
            if (response.getString("code").equals("0")) {

                AppUtil.showToast(owner.context, "感谢您的宝贵建议");
                FragmentNavigator.getInstance().back();
            } else {
                AppUtil.showToast(owner.context, response.getString("result"));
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
        // onFinish runs after success and failure alike, so the dialog opened in onStart is
        // dismissed in both cases.
        LoadingDialogHelper.getInstance(owner.context).dismiss();
    }
}
