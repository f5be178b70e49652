/*
 * Handles the Weibo OAuth result. It continues to the profile fetch only when the result bundle
 * carries a non-empty uid, and shows a toast on start, error, cancel and a missing uid.
 */
package com.brivinia.brivinia.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.brivinia.brivinia.util.AppUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class WeiboAuthListener implements SocializeListeners.UMAuthListener {
    final LoginFragment loginFragment;

    WeiboAuthListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onError(SocializeException exception, SHARE_MEDIA platform) {
        AppUtil.showToast(loginFragment.context, "");
    }

    @Override
    public void onComplete(Bundle values, SHARE_MEDIA platform) {
        // Only a present, non-empty uid counts as success. A null bundle or an empty uid stops the
        // flow here.
        if (values != null && !TextUtils.isEmpty(values.getString("uid"))) {
            loginFragment.socialService.getPlatformInfo(loginFragment.getActivity(), SHARE_MEDIA.SINA, new WeiboAuthInfoListener(this));
        } else {
            AppUtil.showToast(loginFragment.getActivity(), "");
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        AppUtil.showToast(loginFragment.context, "");
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        AppUtil.showToast(loginFragment.context, "");
    }
}
