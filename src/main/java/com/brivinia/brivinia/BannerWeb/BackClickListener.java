/*
 * Back-icon handler for BannerWebFragment: it does not navigate itself but reports the viewing
 * time, and that request's success callback navigates back.
 */
package com.brivinia.brivinia.BannerWeb;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final BannerWebFragment fragment;
	
	BackClickListener(BannerWebFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)  {
		this.fragment.reportStopTime();
	}
	
}
