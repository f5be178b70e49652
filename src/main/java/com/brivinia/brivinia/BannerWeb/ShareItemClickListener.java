package com.brivinia.brivinia.BannerWeb;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.socialize.instagram.media.InstagramShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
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
				weixinContent.e(this.fragment.banner.getShare_content());
				weixinContent.a(this.fragment.banner.getShare_title());
				weixinContent.b(this.fragment.banner.getUrl());
				this.fragment.shareController.a(weixinContent);
				break;
			case 1:
				CircleShareContent circleContent = new CircleShareContent();
				circleContent.e(this.fragment.shareContent);
				circleContent.a(this.fragment.shareTitle);
				circleContent.a(new UMImage(this.fragment.context, this.fragment.shareImage));
				circleContent.b(this.fragment.banner.getUrl());
				this.fragment.shareController.a(circleContent);
				break;
			case 2:
				this.fragment.shareController.a(this.fragment.shareTitle + this.fragment.shareContent + this.fragment.banner.getUrl());
				this.fragment.shareController.a((UMediaObject) new UMImage(this.fragment.getActivity(), this.fragment.shareImage));
				break;
			case 3:
				new com.umeng.socialize.instagram.a.a(this.fragment.getActivity()).b();
		        UMImage umImage = new UMImage(this.fragment.getActivity(), this.fragment.shareImage);
		        InstagramShareContent isc = new InstagramShareContent(umImage);
		        this.fragment.shareController.a(isc);
				break;
			default:
				this.fragment.shareController.a(this.fragment.shareContent);
				this.fragment.shareController.a((UMediaObject) new UMImage(this.fragment.getActivity(), this.fragment.shareImage));
				break;
		}
		this.fragment.shareController.a(this.fragment.context, this.fragment.shareMediaList.get(position), new ShareResultListener(this));
	    int[] shareResetCode = {0,1,4};
	    boolean isAddReset = false;
	    for (int rest : shareResetCode){
	        if(rest  == position){
	            isAddReset = true;
	        }
		}
	     if(isAddReset){
	         SharePostListener mSnsPostListener = new SharePostListener(this);
	         this.fragment.shareController.a(mSnsPostListener);
	     }
	}
}
