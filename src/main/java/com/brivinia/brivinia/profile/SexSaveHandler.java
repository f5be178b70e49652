/*
 * Handles the reply to a gender save sent from SexFragment. It keeps the gender code that was
 * sent, so on a "0" reply it can pass that code in a Bundle to FragmentNavigator.backWithArguments
 * without reading any view. Any other code toasts the whole JSON reply using the owner's context.
 */
package com.brivinia.brivinia.profile;

import android.os.Bundle;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

class SexSaveHandler extends JsonHttpResponseHandler {

    final SexFragment owner;
    /**
     * Fixed when the handler is built, so the value passed back is the one from this request even
     * if another row is tapped before the reply arrives.
     */
    final String gender;

    SexSaveHandler(SexFragment owner,String gender) {
        super();
        this.owner = owner;
        this.gender=gender;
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
                Bundle bundle = new Bundle();
                bundle.putString("", gender);
                FragmentNavigator.getInstance().backWithArguments(bundle);
            } else {
                AppUtil.showToast(owner.context, response.toString());
            }
        } catch (JSONException e) {
            // A reply without "code" only prints a trace; the screen stays open and no Bundle is
            // sent.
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
