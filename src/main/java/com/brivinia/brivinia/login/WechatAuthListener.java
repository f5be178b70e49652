/*
 * Handles the WeChat OAuth result. It shows a toast at each stage. On completion it asks for the
 * WeChat profile, passing itself so WechatAuthInfoListener can reach the fragment. On error or
 * cancel it dismisses the loading dialog.
 */
package com.brivinia.brivinia.login;

import android.os.Bundle;

import com.brivinia.brivinia.FrameWork.LoadingDialogHelper;
import com.brivinia.brivinia.util.AppUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class WechatAuthListener implements SocializeListeners.UMAuthListener {
    final LoginFragment loginFragment;

    WechatAuthListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        AppUtil.showToast(loginFragment.context, "");
    }

    @Override
    public void onError(SocializeException exception, SHARE_MEDIA platform) {
        AppUtil.showToast(loginFragment.context, "");
        // Dismissed here because no login request follows a failed authorization.
        LoadingDialogHelper.getInstance(loginFragment.context).dismiss();
    }

    @Override
    public void onComplete(Bundle values, SHARE_MEDIA platform) {
        AppUtil.showToast(loginFragment.context, "");
        // The auth bundle is not used; all login fields come from the profile call.
        loginFragment.socialService.getPlatformInfo(loginFragment.context, SHARE_MEDIA.WEIXIN, new WechatAuthInfoListener(this));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        AppUtil.showToast(loginFragment.context, "");
        LoadingDialogHelper.getInstance(loginFragment.context).dismiss();
    }
}
