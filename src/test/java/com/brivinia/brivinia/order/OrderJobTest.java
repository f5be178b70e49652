/*
 * Base for the order tests: before each test it runs logIn and then launch, and it offers helpers
 * that make and read orders through posts to the backend. Other helpers find an order's card in
 * one tab of the orders screen. Cards are found by having the list's adapter draw every row
 * afresh, so an order is found even when its row is off screen or the list has not been laid out.
 */
package com.brivinia.brivinia.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivinia.brivinia.JobTest;
import com.brivinia.brivinia.R;

import org.json.JSONObject;
import org.junit.Before;

/** The demo user at the orders: logged in, the app started, orders made and read at the backend. */
abstract class OrderJobTest extends JobTest {

    @Before
    public void logInAndLaunch() {
        logIn();
        launch();
    }

    /** A new order awaiting payment (status 10), as settlement submits it; its order_id. */
    String newOrder() {
        // optJSONObject gives null when the answer has no result, so a refused order fails here
        // with a NullPointerException rather than returning an empty id.
        return post("OrderForm/addOrderForm.html", "product_list",
                "[{\"product_quantity_id\":\"102\",\"product_num\":1}]", "address_id", "1", "pay_channel", "20",
                "package", "10", "order_source", "10").optJSONObject("result").optString("order_id");
    }

    /** The order as the backend holds it. */
    JSONObject serverOrder(String orderId) {
        return post("OrderForm/getDetail.html", "order_form_id", orderId).optJSONObject("result");
    }

    /** From the home screen: the mine tab, then one of its order shortcuts. */
    OrderFragment openOrders(int shortcut) {
        tab(3);
        tap(shortcut);
        return (OrderFragment) current();
    }

    ListView list(OrderFragment orders, int tab) {
        return (ListView) orders.pages.get(tab).findViewById(R.id.view_order_ls);
    }

    /** The card of an order in a tab's list, drawn by the list's adapter, or null. */
    View card(OrderFragment orders, int tab, String orderId) {
        ListView list = list(orders, tab);
        // The adapter is checked on every pass, so a tab whose list has no adapter yet yields null
        // instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View card = list.getAdapter().getView(i, null, list);
            // The id text ends with the order number after a 订单编号 prefix, so endsWith matches it.
            if (text(card, R.id.item_dfk_id).endsWith(orderId)) return card;
        }
        return null;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
