// Stand-in for the Umeng social share contents' common part: text, title, link and image of a share.
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {
    private String shareContent;
    private String title;
    private String targetUrl;
    private UMImage shareImage;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + title + " " + shareContent + " " + targetUrl + " " + shareImage;
    }
}
