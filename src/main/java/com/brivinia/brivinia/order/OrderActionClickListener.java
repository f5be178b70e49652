/*
 * Handles the action button on an order row by choosing the request that fits the order's status.
 * The button labels the adapter sets match these branches.
 */
package com.brivinia.brivinia.order;

import android.view.View;

class OrderActionClickListener implements android.view.View.OnClickListener {
    final OrderAdapter adapter;
    final int position;

    OrderActionClickListener(OrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        // Status 10 opens the pay-option sheet. Status 20 sends warn type "2", status 30 sends
        // type "1", and status 40 sends type "3". Any other status does nothing.
        if (adapter.orders.get(position).getStatus().equals("10")) {
            adapter.showPayOptions(adapter.orders.get(position).getOrder_id());
        }
        if (adapter.orders.get(position).getStatus().equals("20")) {
            adapter.warnOrder(adapter.orders.get(position).getOrder_id(), "2");
        }
        if (adapter.orders.get(position).getStatus().equals("30")) {
            adapter.warnOrder(adapter.orders.get(position).getOrder_id(), "1");
        }
        // Status 40 sends the return request only when apply_refund is "0". Orders already
        // returning or returned ignore the tap.
        if (adapter.orders.get(position).getStatus().equals("40") && adapter.orders.get(position).getApply_refund().equals("0")) {
            adapter.warnOrder(adapter.orders.get(position).getOrder_id(), "3");
        }
    }
}
