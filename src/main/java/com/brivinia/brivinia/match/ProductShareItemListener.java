/*
 * Turns a tap in ProductDetailFragment's share grid into a socialService post. Defaults from the
 * product are set first, a switch swaps in per-position content, and postShare sends it to the
 * platform taken from shareMedia. Every branch builds its image from shareImageFile, the JPEG
 * saved by PhotoLoadingListener, so the branches depend on that load having finished.
 * ProductShareResultListener receives every outcome, and ProductShareDismissListener is added only
 * for some positions.
 */
package com.brivinia.brivinia.match;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.socialize.instagram.media.InstagramShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Builds the share content for the tapped grid position and starts the share. The same position
 * also picks the platform from fragment.shareMedia, so the grid order and that list must agree.
 */
class ProductShareItemListener implements AdapterView.OnItemClickListener {

    final ProductDetailFragment fragment;

    ProductShareItemListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> gridView, View view, int position,
                            long id) {

        // 设置要分享的内容
        fragment.socialService.setShareContent(fragment.product.getDescription());

        // 设置要分享的图片
        if (fragment.product.getPhotos() != null && fragment.product.getPhotos().length != 0)
            fragment.socialService.setShareMedia(new UMImage(fragment.getActivity(), fragment.product.getPhotos()[0]));

        // The description and first photo set above apply to every platform, and each branch may
        // replace them. For product id 42 the shared link is shareUrl + "?pid=42&type=10":
        // positions 0 and 1 send it as the link, and position 2 appends it to title and content in
        // the text.
        switch (position) {
            case 0:
                WeiXinShareContent weixinContent = new WeiXinShareContent();
                weixinContent.setShareContent(fragment.shareContent);
                weixinContent.setTitle(fragment.shareTitle);
                weixinContent.setTargetUrl(fragment.shareUrl + "?pid=" + fragment.product.getProduct_id() + "&type=10");
                // Built with activityContext, while positions 2 and 3 use getActivity().
                UMImage urlImage = new UMImage(fragment.activityContext, fragment.shareImageFile);
                weixinContent.setShareImage(urlImage);
                fragment.socialService.setShareMedia(weixinContent);
                break;
            case 1:
                CircleShareContent circleMedia = new CircleShareContent();
                circleMedia.setShareContent(fragment.shareContent);
                circleMedia.setTitle(fragment.shareTitle);
                // Same title, text, image and link as position 0, but placed in a
                // CircleShareContent.
                circleMedia.setShareImage(new UMImage(fragment.activityContext, fragment.shareImageFile));
                circleMedia.setTargetUrl(fragment.shareUrl + "?pid=" + fragment.product.getProduct_id() + "&type=10");
                fragment.socialService.setShareMedia(circleMedia);
                break;
            // Position 3 (Instagram) shares only the cached image file.
            case 3:

                // 添加instagram平台
                new com.umeng.socialize.instagram.UMInstagramHandler(fragment.getActivity()).addToSocialSDK();
                UMImage image = new UMImage(fragment.getActivity(), fragment.shareImageFile);
                InstagramShareContent instagramContent =new InstagramShareContent(image);

                // 设置 instagram 分享内容
                fragment.socialService.setShareMedia(instagramContent);
                break;
            case 2:
                fragment.socialService.setShareContent(fragment.shareTitle + fragment.shareContent + fragment.shareUrl + "?pid=" + fragment.product.getProduct_id() + "&type=10");
                // The combined text replaces the description default, and the cached file replaces
                // the first-photo image.
                fragment.socialService.setShareMedia(new UMImage(fragment.getActivity(), fragment.shareImageFile));
                break;
            // Position 4 and any later one land here: the description is set again, but the image
            // is the cached file rather than the photo URL.
            default:
                // 设置要分享的内容
                fragment.socialService.setShareContent(fragment.product.getDescription());
                // 设置要分享的图片
                fragment.socialService.setShareMedia(new UMImage(fragment.getActivity(), fragment.shareImageFile));
                break;
        }

        // The platform comes from shareMedia at the same position as the tapped item.
        fragment.socialService.postShare(fragment.activityContext, fragment.shareMedia.get(position), new ProductShareResultListener(this));
        // Only positions 0, 1 and 4 also register a listener that closes the sheet on success.
        if(position==0 || position==1 || position==4){
            // Added on every qualifying tap, alongside the result listener passed to postShare.
            ProductShareDismissListener dismissListener =  new ProductShareDismissListener(this);
            fragment.socialService.registerListener(dismissListener);
        }
    }
}
