// Stand-in for the Umeng social FaceBookShareContent: what a share to Facebook carries.
package com.umeng.socialize.facebook.media;

import com.umeng.socialize.media.BaseShareContent;

public class FaceBookShareContent extends BaseShareContent {
}
