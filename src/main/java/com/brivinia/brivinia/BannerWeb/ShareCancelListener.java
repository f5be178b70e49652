/*
 * Cancel button in the share dialog: it closes the fragment's shareDialog without posting to any
 * share target.
 */
package com.brivinia.brivinia.BannerWeb;

import android.view.View;

class ShareCancelListener implements View.OnClickListener {
	
	final BannerWebFragment fragment;
	
	ShareCancelListener(BannerWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.shareDialog.dismiss();
	}
}
