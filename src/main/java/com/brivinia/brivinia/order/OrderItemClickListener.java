package com.brivinia.brivinia.order;

import android.os.Bundle;
import android.view.View;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;

/**
 * Opens the order detail page for the tapped card.
 */
class OrderItemClickListener implements android.view.View.OnClickListener {
    final OrderAdapter adapter;
    final int position;

    OrderItemClickListener(OrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The detail page receives getOrder_id under "", the key it reads, not the order_form_id
        // shown as the order number.
        bundle.putString("", adapter.orders.get(position).getOrder_id());
        FragmentNavigator.getInstance().pushPage(new NavEntry("orderdetail", new OrderDetailFragment()), bundle);
    }
}
