/*
 * Second step of QQ login. It adds the profile name and avatar URL to the request started in
 * QqAuthListener, then posts it.
 */
package com.brivinia.brivinia.login;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class QqInfoListener implements SocializeListeners.UMDataListener {
    final QqAuthListener qqAuthListener;

    QqInfoListener(QqAuthListener qqAuthListener) {
        this.qqAuthListener = qqAuthListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        // Does not create new params, unlike the WeChat and Weibo info listeners, because it
        // relies on uid and login_type already being set. A non-200 status does nothing.
        if (status == 200 && info != null) {
            qqAuthListener.loginFragment.requestParams.put("name", info.get("screen_name").toString());
            qqAuthListener.loginFragment.requestParams.put("head_portrait", info.get("profile_image_url").toString());
            qqAuthListener.loginFragment.postLogin();
        }
    }
}
