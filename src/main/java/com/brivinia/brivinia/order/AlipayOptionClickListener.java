/*
 * Handles the Alipay entry of the pay-option sheet by setting the adapter's shared payment channel
 * to 20 and then requesting payment for its order.
 */
package com.brivinia.brivinia.order;

import com.brivinia.brivinia.UIBase.ActionSheetDialog;

class AlipayOptionClickListener implements ActionSheetDialog.OnSheetItemClickListener {
	final OrderAdapter adapter;
	final String orderId;
	AlipayOptionClickListener(OrderAdapter adapter,final String orderId){
		this.adapter=adapter;
		this.orderId=orderId;
	}
	@Override
	public void onSheetItemClick(int which) {
		adapter.payChannelId = 20;
		adapter.payOrder(orderId);
	}

}
