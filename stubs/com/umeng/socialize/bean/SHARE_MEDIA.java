// Stand-in for the Umeng social SHARE_MEDIA: the platforms that the app shares to and signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only five of Umeng's many platforms are listed here.
     */
    WEIXIN, WEIXIN_CIRCLE, SINA, INSTAGRAM, QQ
}
