package com.brivinia.brivinia.match;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.instagram.media.InstagramShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Handles a tap in the share grid. The position selects both the content below and the platform in
 * shareMedia, so both must keep the same order.
 */
class ShareItemListener implements AdapterView.OnItemClickListener {
    final MatchDetailFragment fragment;

    ShareItemListener(MatchDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        switch (arg2) {
            case 0:
                WeiXinShareContent weixinContent = new WeiXinShareContent();
                weixinContent.e(fragment.shareContent);
                weixinContent.a(fragment.shareTitle);
                // Link format is shareUrl?pid=<matching_id>&type=20, so id 35 gives
                // ...?pid=35&type=20.
                weixinContent.b(fragment.shareUrl + "?pid=" + fragment.match.getMatching_id() + "&type=20");
                weixinContent.a(new UMImage(fragment.context, fragment.match.getPhoto()));
                fragment.shareService.a(weixinContent);
                break;
            case 1:
                CircleShareContent circleShareContent = new CircleShareContent();
                circleShareContent.e(fragment.shareContent);
                circleShareContent.a(fragment.shareTitle);
                circleShareContent.a(new UMImage(fragment.context, fragment.match.getPhoto()));
                circleShareContent.b(fragment.shareUrl + "?pid=" + fragment.match.getMatching_id() + "&type=20");
                fragment.shareService.a(circleShareContent);
                break;
            case 2:
                // This platform gets one text, with title, content and link run together.
                fragment.shareService.a(fragment.shareTitle + fragment.shareContent + fragment.shareUrl + "?pid=" + fragment.match.getMatching_id() + "&type=20");
                UMImage localImage = new UMImage(fragment.getActivity(), fragment.match.getPhoto());
                fragment.shareService.a((UMediaObject) localImage);
                break;
            case 3:
                new com.umeng.socialize.instagram.a.a(fragment.getActivity()).b();
                // Shares the file in shareImage, not the photo URL, so that file must be set by
                // the time of the tap.
                UMImage image = new UMImage(fragment.getActivity(), fragment.shareImage);
                InstagramShareContent shareContent = new InstagramShareContent(image);
                fragment.shareService.a(shareContent);
                break;
            default:
                fragment.shareService.a(fragment.match.getDescription());
                fragment.shareService.a((UMediaObject) new UMImage(fragment.getActivity(), fragment.match.getPhoto()));
                break;
        }
        fragment.shareService.a(fragment.context, fragment.shareMedia.get(arg2), new ShareResultListener(this));
        // Positions 0, 1 and 4 also get ShareDismissListener, which closes the dialog on code 200.
        if (arg2 == 0 || arg2 == 1 || arg2 == 4) {
            SocializeListeners.SnsPostListener postListener = new ShareDismissListener(this);
            fragment.shareService.a(postListener);
        }
    }
}
