package com.brivinia.brivinia.order;

import android.view.View;

import com.brivinia.brivinia.Model.MyOrder;

class OrderActionClickListener implements android.view.View.OnClickListener {
    final OrderAdapter adapter;
    final int position;

    OrderActionClickListener(OrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Statuses are exclusive, so at most one branch runs. "70", "80", "90" and a "40" order with a
     * refund applied do nothing.
     */
    public void onClick(View view) {
        if (((MyOrder) (adapter.orders.get(position))).getStatus().equals("10")) {
            adapter.showPayOptions(((MyOrder) (adapter.orders.get(position))).getOrder_id());
        }
        if (((MyOrder) (adapter.orders.get(position))).getStatus().equals("20")) {
            adapter.warnOrder(((MyOrder) (adapter.orders.get(position))).getOrder_id(), "2");
        }
        if (((MyOrder) (adapter.orders.get(position))).getStatus().equals("30")) {
            adapter.warnOrder(((MyOrder) (adapter.orders.get(position))).getOrder_id(), "1");
        }
        // A return can be requested only while apply_refund is still "0".
        if (((MyOrder) (adapter.orders.get(position))).getStatus().equals("40") && ((MyOrder) (adapter.orders.get(position))).getApply_refund().equals("0")) {
            adapter.warnOrder(((MyOrder) (adapter.orders.get(position))).getOrder_id(), "3");
        }
    }
}
