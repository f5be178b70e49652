/*
 * Listener that ShareItemClickListener registers for some targets. It closes the share dialog when
 * a share reports status 200 and ignores other outcomes and the start event.
 */
package com.brivinia.brivinia.BannerWeb;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SharePostListener implements SocializeListeners.SnsPostListener {
	
    final ShareItemClickListener owner;
	
	SharePostListener(ShareItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onStart() {
		
	}
	
	@Override
	public void onComplete(SHARE_MEDIA shareMedia, int stCode, SocializeEntity socializeEntity) {
		if (stCode == 200){
		    this.owner.fragment.shareDialog.dismiss(); }
	}
	
}
