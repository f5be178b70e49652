/*
 * Handles a tap on any product inside an order row by opening the detail page for the whole order.
 */
package com.brivinia.brivinia.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;

class OrderDetailItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final OrderAdapter adapter;
    final int position;

    OrderDetailItemClickListener(OrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The tapped product's index i is ignored, so every product in a row leads to the same order
     * detail.
     */
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Bundle bundle = new Bundle();
        // Uses the same key and id as the card click, so product taps and card taps open the same
        // page.
        bundle.putString("", adapter.orders.get(position).getOrder_id());
        FragmentNavigator.getInstance().pushPage(new NavEntry("orderdetail", new OrderDetailFragment()), bundle);
    }
}
