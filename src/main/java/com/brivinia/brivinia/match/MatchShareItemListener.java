/*
 * Builds share content for MatchDetailFragment when a share-grid item is tapped, then posts it
 * through shareService. Each switch branch loads shareService from the fragment's shareContent,
 * shareTitle and shareUrl and from the match. The tap position then picks the platform from
 * shareMedia. MatchShareResultListener receives every outcome, and some positions also register
 * MatchShareDismissListener.
 */
package com.brivinia.brivinia.match;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.instagram.media.InstagramShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Handles a tap in the share grid. The position selects both the content below and the platform in
 * shareMedia, so both must keep the same order.
 */
class MatchShareItemListener implements AdapterView.OnItemClickListener {
    final MatchDetailFragment fragment;

    MatchShareItemListener(MatchDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions 0 and 1 share a titled link card, 2 shares one text plus the photo, 3 shares
        // the cached image file, and any other position shares the match description with the
        // photo.
        switch (position) {
            case 0:
                WeiXinShareContent weixinContent = new WeiXinShareContent();
                weixinContent.setShareContent(fragment.shareContent);
                weixinContent.setTitle(fragment.shareTitle);
                // Link format is shareUrl?pid=<matching_id>&type=20, so id 35 gives
                // ...?pid=35&type=20.
                weixinContent.setTargetUrl(fragment.shareUrl + "?pid=" + fragment.match.getMatching_id() + "&type=20");
                // The image is built from the photo URL string, not from the cached file that
                // position 3 uses.
                weixinContent.setShareImage(new UMImage(fragment.context, fragment.match.getPhoto()));
                fragment.shareService.setShareMedia(weixinContent);
                break;
            case 1:
                CircleShareContent circleShareContent = new CircleShareContent();
                circleShareContent.setShareContent(fragment.shareContent);
                circleShareContent.setTitle(fragment.shareTitle);
                // Same title, text and link as position 0, placed in a CircleShareContent instead.
                circleShareContent.setShareImage(new UMImage(fragment.context, fragment.match.getPhoto()));
                circleShareContent.setTargetUrl(fragment.shareUrl + "?pid=" + fragment.match.getMatching_id() + "&type=20");
                fragment.shareService.setShareMedia(circleShareContent);
                break;
            case 2:
                // This platform gets one text, with title, content and link run together.
                fragment.shareService.setShareContent(fragment.shareTitle + fragment.shareContent + fragment.shareUrl + "?pid=" + fragment.match.getMatching_id() + "&type=20");
                // Uses getActivity() as the context, while positions 0 and 1 use fragment.context.
                UMImage localImage = new UMImage(fragment.getActivity(), fragment.match.getPhoto());
                fragment.shareService.setShareMedia(localImage);
                break;
            case 3:
                // The Instagram handler is added to the social SDK again on every tap of this
                // item.
                new com.umeng.socialize.instagram.UMInstagramHandler(fragment.getActivity()).addToSocialSDK();
                // Shares the file in shareImage, not the photo URL, so that file must be set by
                // the time of the tap.
                UMImage image = new UMImage(fragment.getActivity(), fragment.shareImage);
                InstagramShareContent shareContent = new InstagramShareContent(image);
                fragment.shareService.setShareMedia(shareContent);
                break;
            default:
                // Reached for position 4 and above: plain description text with the photo URL
                // image.
                fragment.shareService.setShareContent(fragment.match.getDescription());
                fragment.shareService.setShareMedia(new UMImage(fragment.getActivity(), fragment.match.getPhoto()));
                break;
        }
        // The post runs for every position once the switch has set the content.
        fragment.shareService.postShare(fragment.context, fragment.shareMedia.get(position), new MatchShareResultListener(this));
        // Positions 0, 1 and 4 also get MatchShareDismissListener, which closes the dialog on code 200.
        if (position == 0 || position == 1 || position == 4) {
            SocializeListeners.SnsPostListener postListener = new MatchShareDismissListener(this);
            // Registered on each qualifying tap, on top of the result listener passed to
            // postShare, so on code 200 both listeners dismiss the same dialog.
            fragment.shareService.registerListener(postListener);
        }
    }
}
