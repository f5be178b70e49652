/*
 * Sheet-item callback that stores channel 10 before calling requestPay. PayHandler sends any
 * channel other than 20 to the WeChat payer.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.UIBase.ActionSheetDialog;

class WechatPayChoiceListener implements ActionSheetDialog.OnSheetItemClickListener{
	final OrderDetailFragment fragment;
	WechatPayChoiceListener(OrderDetailFragment fragment) {
	    this.fragment=fragment;
	}
	@Override
	public void onSheetItemClick(int which) {
    	fragment.payChannelId = 10;
    	fragment.requestPay();
	}	
}
