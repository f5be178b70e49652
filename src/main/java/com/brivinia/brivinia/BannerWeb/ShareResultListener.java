/*
 * Result listener passed with each postShare call. Status 200 closes the share dialog; any other
 * status leaves it open and shows a fixed failure toast through the fragment's context.
 */
package com.brivinia.brivinia.BannerWeb;

import com.brivinia.brivinia.util.AppUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener  implements SocializeListeners.SnsPostListener {
	
	final ShareItemClickListener owner;
	
	ShareResultListener(ShareItemClickListener shareItemClickListener) {
		this.owner = shareItemClickListener;
	}
	
	@Override
	public void onStart() {
		
	}
	
	@Override
	public void onComplete(SHARE_MEDIA shareMedia, int stCode, SocializeEntity socializeEntity) {
		if(stCode == 200) {
			this.owner.fragment.shareDialog.dismiss();
		} else AppUtil.showToast(this.owner.fragment.context, "分享失败");
	}
}
