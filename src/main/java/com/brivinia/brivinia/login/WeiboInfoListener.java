/*
 * Profile step for Weibo when the app was already authorized, reached directly from
 * loginWithWeibo. It builds a new request with uid, login_type 23, screen name and avatar URL,
 * then posts it.
 */
package com.brivinia.brivinia.login;

import com.loopj.android.http.RequestParams;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class WeiboInfoListener implements SocializeListeners.UMDataListener {
    final LoginFragment loginFragment;

    WeiboInfoListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        // A non-200 status or a null map sends nothing.
        if (status == 200 && info != null) {
            loginFragment.requestParams = new RequestParams();
            loginFragment.requestParams.put("uid", info.get("uid").toString());
            loginFragment.requestParams.put("login_type", "23");
            loginFragment.requestParams.put("name", info.get("screen_name").toString());
            loginFragment.requestParams.put("head_portrait", info.get("profile_image_url").toString());
            loginFragment.postLogin();
        }
    }
}
