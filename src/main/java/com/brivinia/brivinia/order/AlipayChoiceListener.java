/*
 * Sheet-item callback that stores channel 20 on the fragment before calling requestPay, which
 * reads it. PayHandler later sends channel 20 to the Alipay payer.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.UIBase.ActionSheetDialog;

class AlipayChoiceListener implements ActionSheetDialog.OnSheetItemClickListener {
	final OrderDetailFragment fragment;

	AlipayChoiceListener(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSheetItemClick(int which) {
		fragment.payChannelId = 20;
		fragment.requestPay();
	}	
}
