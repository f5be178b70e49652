/*
 * Click handler installed for status 40 when no refund has been applied for. It sends an order
 * warning for this order id.
 */
package com.brivinia.brivinia.order;

import android.view.View;

class RefundListener implements View.OnClickListener{
	final OrderDetailHandler handler;
	RefundListener(OrderDetailHandler handler) {
	    this.handler=handler;
	}
	@Override
	public void onClick(View v) {
		handler.fragment.sendOrderWarning(handler.fragment.getArguments().getString(""), "");
	}
	
}
