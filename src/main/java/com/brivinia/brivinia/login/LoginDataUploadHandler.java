/*
 * Handles the server reply for LoginFragment's request. On code "0" it deletes the locally stored
 * Match, Product, Designer, MyBrand and StProduct rows through GWApplication.dbUtils, hides the
 * keyboard after a delay and navigates back with a Bundle holding refresh=true. Any other code
 * shows the server's result text as a toast and stays on the screen. onFinish dismisses the
 * loading dialog after both success and failure.
 */
package com.brivinia.brivinia.login;

import android.os.Bundle;
import android.util.Log;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.LoadingDialogHelper;
import com.brivinia.brivinia.Model.Designer;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.Model.MyBrand;
import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.Model.StProduct;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.InputMethodUtil;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginDataUploadHandler extends JsonHttpResponseHandler {
    final LoginFragment loginFragment;

    LoginDataUploadHandler(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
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

                try {
                    // The local rows are cleared before leaving the screen; a database error is
                    // only logged, and navigation still goes ahead.
                    GWApplication.dbUtils.deleteAll(Match.class);
                    GWApplication.dbUtils.deleteAll(Product.class);
                    GWApplication.dbUtils.deleteAll(Designer.class);
                    GWApplication.dbUtils.deleteAll(MyBrand.class);
                    GWApplication.dbUtils.deleteAll(StProduct.class);
                } catch (DbException e) {
                    Log.e("DbException", "" + e);
                }

                Bundle data = new Bundle();
                data.putBoolean("refresh", true);
                // The keyboard is hidden with a delay rather than at once, and the call comes
                // before the back navigation.
                InputMethodUtil.hideKeyboardDelayed(loginFragment.rootView);
                // The Bundle carries a single value, refresh=true.
                FragmentNavigator.getInstance().backWithArguments(data);
            } else {
                // On a nonzero code nothing local is deleted and no navigation happens.
                AppUtil.showToast(loginFragment.context, response.getString("result"));
            }
        } catch (JSONException e) {
            // A missing code or result field skips both the wipe and the navigation, and the user
            // sees nothing.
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
        // Both outcomes pass through here, so the loading dialog closes even after a network
        // failure.
        LoadingDialogHelper.getInstance(loginFragment.context).dismiss();
    }
}
