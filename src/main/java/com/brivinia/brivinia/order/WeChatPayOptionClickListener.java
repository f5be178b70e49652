/*
 * Handles the WeChat entry of the pay-option sheet by setting the adapter's payment channel to 10
 * and then requesting payment for its order.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.UIBase.ActionSheetDialog;

class WeChatPayOptionClickListener implements ActionSheetDialog.OnSheetItemClickListener {
	final OrderAdapter adapter;
	final String orderId;
	WeChatPayOptionClickListener(OrderAdapter adapter,final String orderId){
		this.adapter=adapter;
		this.orderId=orderId;
	}

	@Override
	public void onSheetItemClick(int which) {
		// 10 is also the constructor default, and OrderPayResponseHandler starts WeChat for any
		// channel other than 20.
		adapter.payChannelId = 10;
		adapter.payOrder(orderId);
	}

}
