/*
 * Click handler that OrderDetailHandler installs for status 30. It sends an order warning for this
 * fragment's order id through sendOrderWarning.
 */
package com.brivinia.brivinia.order;

import android.view.View;

class ConfirmReceiptListener implements View.OnClickListener{
	final OrderDetailHandler handler;
	ConfirmReceiptListener(OrderDetailHandler handler) {
	    this.handler=handler;
	}
	@Override
	public void onClick(View v) {
		handler.fragment.sendOrderWarning(handler.fragment.getArguments().getString(""), "");
	}
	
}
