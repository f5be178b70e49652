/*
 * Reacts to a tap in the share grid: it builds content for the tapped position, posts it through
 * the fragment's shared UMSocialService, and reports the outcome through ShareResultListener. The
 * grid position chooses both the switch case and the SHARE_MEDIA entry, so the order of
 * shareMediaList must match the grid. Some positions also register a SharePostListener, which
 * likewise closes the dialog on status 200.
 */
package com.brivinia.brivinia.BannerWeb;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.socialize.instagram.media.InstagramShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
	
	final BannerWebFragment fragment;
	
	ShareItemClickListener(BannerWebFragment fragment)	{
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(position) {
			case 0:
				WeiXinShareContent weixinContent = new WeiXinShareContent();
				// Case 0 reads its text straight from the banner; case 1 uses the copies cached in
				// loadData and also attaches shareImage.
				weixinContent.setShareContent(this.fragment.banner.getShare_content());
				weixinContent.setTitle(this.fragment.banner.getShare_title());
				weixinContent.setTargetUrl(this.fragment.banner.getUrl());
				this.fragment.shareController.setShareMedia(weixinContent);
				break;
			case 1:
				CircleShareContent circleContent = new CircleShareContent();
				circleContent.setShareContent(this.fragment.shareContent);
				circleContent.setTitle(this.fragment.shareTitle);
				circleContent.setShareImage(new UMImage(this.fragment.context, this.fragment.shareImage));
				circleContent.setTargetUrl(this.fragment.banner.getUrl());
				this.fragment.shareController.setShareMedia(circleContent);
				break;
			case 2:
				// The text for case 2 is the title, content and banner URL joined with no
				// separator.
				this.fragment.shareController.setShareContent(this.fragment.shareTitle + this.fragment.shareContent + this.fragment.banner.getUrl());
				this.fragment.shareController.setShareMedia(new UMImage(this.fragment.getActivity(), this.fragment.shareImage));
				break;
			case 3:
				// Case 3 adds its handler to the SDK on every tap and shares only the image.
				new com.umeng.socialize.instagram.UMInstagramHandler(this.fragment.getActivity()).addToSocialSDK();
		        UMImage umImage = new UMImage(this.fragment.getActivity(), this.fragment.shareImage);
		        InstagramShareContent isc = new InstagramShareContent(umImage);
		        this.fragment.shareController.setShareMedia(isc);
				break;
			default:
				this.fragment.shareController.setShareContent(this.fragment.shareContent);
				this.fragment.shareController.setShareMedia(new UMImage(this.fragment.getActivity(), this.fragment.shareImage));
				break;
		}
		// The position indexes shareMediaList, which holds four entries, so only positions 0 to 3
		// reach a target here.
		this.fragment.shareController.postShare(this.fragment.context, this.fragment.shareMediaList.get(position), new ShareResultListener(this));
	    // Positions listed here also register a SharePostListener, next to ShareResultListener;
	    // every such tap registers a new instance.
	    int[] shareResetCode = {0,1,4};
	    boolean isAddReset = false;
	    for (int rest : shareResetCode){
	        if(rest  == position){
	            isAddReset = true;
	        }
		}
	     if(isAddReset){
	         SharePostListener mSnsPostListener = new SharePostListener(this);
	         this.fragment.shareController.registerListener(mSnsPostListener);
	     }
	}
}
