/*
 * Profile step after a fresh Weibo OAuth. It builds a new login request with uid, login_type 23,
 * screen_name and profile_image_url from the profile map, then posts it. A non-200 status or a
 * null map does nothing.
 */
package com.brivinia.brivinia.login;

import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class WeiboAuthInfoListener implements SocializeListeners.UMDataListener {
    final WeiboAuthListener weiboAuthListener;

    WeiboAuthInfoListener(WeiboAuthListener weiboAuthListener) {
        this.weiboAuthListener = weiboAuthListener;
    }

    @Override
    public void onStart() {
        AppUtil.showToast(weiboAuthListener.loginFragment.getActivity(), "");
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        // Same fields as WeiboInfoListener, reached through WeiboAuthListener rather than directly
        // from loginWithWeibo.
        if (status == 200 && info != null) {
            weiboAuthListener.loginFragment.requestParams = new RequestParams();
            weiboAuthListener.loginFragment.requestParams.put("uid", info.get("uid").toString());
            weiboAuthListener.loginFragment.requestParams.put("login_type", "23");
            weiboAuthListener.loginFragment.requestParams.put("name", info.get("screen_name").toString());
            weiboAuthListener.loginFragment.requestParams.put("head_portrait", info.get("profile_image_url").toString());
            weiboAuthListener.loginFragment.postLogin();
        }
    }
}
