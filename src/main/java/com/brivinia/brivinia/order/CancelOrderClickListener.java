/*
 * Handles a tap on an order row's cancel button by asking the adapter to cancel that order.
 */
package com.brivinia.brivinia.order;

import android.view.View;

class CancelOrderClickListener implements android.view.View.OnClickListener {
    final OrderAdapter adapter;
    final int position;

    CancelOrderClickListener(OrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        // The order is looked up at click time, using the position captured when the row was
        // bound.
        adapter.cancelOrder(adapter.orders.get(position).getOrder_id());
    }
}
