/*
 * Profile step for WeChat when the app was already authorized, reached directly from
 * loginWithWechat. It builds the same request as WechatAuthInfoListener (unionid as uid, nickname,
 * headimgurl, login_type 21) and posts it, or dismisses the loading dialog on a bad result.
 */
package com.brivinia.brivinia.login;

import com.brivinia.brivinia.FrameWork.LoadingDialogHelper;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class WechatInfoListener implements SocializeListeners.UMDataListener {
    final LoginFragment loginFragment;

    WechatInfoListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onStart() {
        AppUtil.showToast(loginFragment.context, "获取平台数据开始...");
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status == 200 && info != null) {
            // A fresh params object, so fields from an earlier attempt do not carry over.
            loginFragment.requestParams = new RequestParams();
            loginFragment.requestParams.put("uid", info.get("unionid").toString());
            loginFragment.requestParams.put("name", info.get("nickname").toString());
            loginFragment.requestParams.put("head_portrait", info.get("headimgurl").toString());
            loginFragment.requestParams.put("login_type", "21");
            loginFragment.postLogin();
        } else {
            LoadingDialogHelper.getInstance(loginFragment.context).dismiss();
        }
    }
}
