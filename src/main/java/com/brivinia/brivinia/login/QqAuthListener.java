/*
 * First step of QQ login. It runs when OAuth finishes, starts a fresh login request with the QQ
 * uid and login_type 22, and then asks for the QQ profile. QqInfoListener completes the same
 * request object and posts it.
 */
package com.brivinia.brivinia.login;

import android.os.Bundle;

import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class QqAuthListener implements SocializeListeners.UMAuthListener {
    final LoginFragment loginFragment;

    QqAuthListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SocializeException exception, SHARE_MEDIA platform) {
        AppUtil.showToast(loginFragment.context, "");
    }

    @Override
    public void onComplete(Bundle values, SHARE_MEDIA platform) {
        String uid = values.getString("uid");

        // The params object created here is the one QqInfoListener adds name and avatar to, so
        // this must happen before the profile call below.
        loginFragment.requestParams = new RequestParams();
        loginFragment.requestParams.put("uid", uid);
        loginFragment.requestParams.put("login_type", "22");

        // Uses the socialService stored by loginWithQq.
        loginFragment.socialService.getPlatformInfo(loginFragment.context, SHARE_MEDIA.QQ, new QqInfoListener(this));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        AppUtil.showToast(loginFragment.context, "");
    }
}
