/*
 * Click handler installed for status 10 that opens the fragment's pay-channel action sheet.
 */
package com.brivinia.brivinia.order;

import android.view.View;

class ShowPayChannelListener implements View.OnClickListener{
	final OrderDetailHandler handler;
	ShowPayChannelListener(OrderDetailHandler handler) {
	    this.handler=handler;
	}
	@Override
	public void onClick(View v) {
		handler.fragment.showPayChannelSheet();
	}
	
}
