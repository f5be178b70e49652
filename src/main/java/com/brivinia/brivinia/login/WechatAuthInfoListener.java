/*
 * Profile step after a fresh WeChat OAuth. It builds a new login request from the profile map,
 * using unionid as uid, plus nickname, headimgurl and login_type 21, then posts it. On any other
 * result it dismisses the loading dialog.
 */
package com.brivinia.brivinia.login;

import com.brivinia.brivinia.FrameWork.LoadingDialogHelper;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class WechatAuthInfoListener implements SocializeListeners.UMDataListener {
    final WechatAuthListener wechatAuthListener;

    WechatAuthInfoListener(WechatAuthListener wechatAuthListener) {
        this.wechatAuthListener = wechatAuthListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status == 200 && info != null) {
            // Replaces any earlier params, so no fields from a previous attempt are sent.
            wechatAuthListener.loginFragment.requestParams = new RequestParams();
            wechatAuthListener.loginFragment.requestParams.put("uid", info.get("unionid").toString());
            wechatAuthListener.loginFragment.requestParams.put("name", info.get("nickname").toString());
            wechatAuthListener.loginFragment.requestParams.put("head_portrait", info.get("headimgurl").toString());
            wechatAuthListener.loginFragment.requestParams.put("login_type", "21");
            wechatAuthListener.loginFragment.postLogin();
        } else {
            // Covers a non-200 status or a null map.
            LoadingDialogHelper.getInstance(wechatAuthListener.loginFragment.context).dismiss();
        }
    }
}
