// Stand-in for the Umeng social WeiXinShareContent: what a share to WeChat carries.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
