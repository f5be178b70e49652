// Stand-in for the Umeng social InstagramShareContent: what a share to Instagram carries, an image.
package com.umeng.socialize.instagram.media;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class InstagramShareContent extends BaseShareContent {

    public InstagramShareContent(UMImage image) {
        setShareImage(image);
    }
}
