/*
 * Handles the reply to RegisterFragment's upload. On code "0" it clears the same five local tables
 * as LoginDataUploadHandler and calls backTwoWithArguments with refresh=true in a Bundle; any
 * other code toasts the server's result text. The loading dialog is dismissed in onFinish after
 * either outcome.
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
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterDataUploadHandler extends JsonHttpResponseHandler {
    final RegisterFragment fragment;

    RegisterDataUploadHandler(RegisterFragment fragment) {
        super();

        this.fragment = fragment;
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
                    // delete local data

                    GWApplication.dbUtils.deleteAll(Match.class);
                    GWApplication.dbUtils.deleteAll(Product.class);
                    GWApplication.dbUtils.deleteAll(Designer.class);
                    GWApplication.dbUtils.deleteAll(MyBrand.class);
                    GWApplication.dbUtils.deleteAll(StProduct.class);
                } catch (DbException e) {
                    // A database error is logged only, and navigation continues anyway.
                    Log.e("DbException", "" + e);
                }

                Bundle data = new Bundle();
                data.putBoolean("refresh", true);
                // The login handler calls backWithArguments instead, and unlike it, this path does
                // not hide the keyboard first.
                FragmentNavigator.getInstance().backTwoWithArguments(data);
            } else {
                // An error code keeps the user on this screen with nothing deleted.
                AppUtil.showToast(fragment.context, response.getString("result"));
            }
        } catch (JSONException err) {
            // A missing field skips deletion and navigation without any message to the user.
            err.printStackTrace();
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
        super.onFailure(statusCode, headers, e, response);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // Runs after success and failure alike, so the dialog never stays up after a failed
        // request.
        LoadingDialogHelper.getInstance(fragment.context).dismiss();
    }
}
