/*
 * Drives the orders screen against the backend. Each test makes or reads orders with post, opens
 * the screen from a shortcut on mine, and then acts on the cards that the tab lists draw. Tabs 0
 * to 3 pair with statuses 10, 20, 30 and 0, where 0 means all orders, and most checks compare the
 * screen with what getList or getDetail returns afterwards. After each action the test calls
 * settle or one of the wait helpers, so the asynchronous reload has landed before it asserts. The
 * last test needs no backend: it builds an adapter from orders made with Gson.
 */
package com.brivinia.brivinia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.brivinia.brivinia.Model.MyOrder;
import com.brivinia.brivinia.R;
import com.google.gson.Gson;
import com.tencent.mm.sdk.PayApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Orders: the tabs mine asks for, the lists, and the actions on their cards. */
public class OrderListTest extends OrderJobTest {

    @Test
    public void opensOnTheTabMineAskedForEachTabListingItsOrders() throws Exception {
        // Makes sure tab 0 has at least one order awaiting payment.
        newOrder();
        int[] shortcuts = {R.id.fg_mine_dfk, R.id.fg_mine_dfh, R.id.fg_mine_dsh, R.id.fg_mine_all};
        String[] statuses = {"10", "20", "30", "0"};
        OrderFragment orders = null;
        // Each shortcut must land on its own tab in both the pager and the TabHost; going back
        // returns to mine before the next shortcut is tapped.
        for (int tab = 0; tab < 4; tab++) {
            orders = openOrders(shortcuts[tab]);
            assertEquals("order", currentName());
            assertEquals(tab, orders.viewPager.getCurrentItem());
            assertEquals(tab, ((TabHost) find(R.id.fg_order_tabhost)).getCurrentTab());
            activity.onBackPressed();
            settle();
        }
        // orders is now the screen opened by the last shortcut (all orders); each of its four
        // pages must match the backend's list for that tab's status, in count and in ids.
        for (int tab = 0; tab < 4; tab++) {
            JSONArray mine = post("OrderForm/getList.html", "status", statuses[tab]).getJSONArray("result");
            assertEquals("tab " + tab, mine.length(), list(orders, tab).getAdapter().getCount());
            for (int i = 0; i < mine.length(); i++) {
                assertNotNull("tab " + tab, card(orders, tab, mine.getJSONObject(i).getString("order_form_id")));
            }
        }
        // The pager and the TabHost must stay in step both ways: paging moves the tab, and
        // clicking a tab moves the pager.
        orders.viewPager.setCurrentItem(2);
        TabHost tabs = (TabHost) orders.getView().findViewById(R.id.fg_order_tabhost);
        assertEquals(2, tabs.getCurrentTab());
        tabs.getTabWidget().getChildTabViewAt(0).performClick();
        assertEquals(0, orders.viewPager.getCurrentItem());
    }

    @Test
    public void pullingATabDownReloadsIt() throws Exception {
        OrderFragment orders = openOrders(R.id.fg_mine_dfk);
        // The order is made after the screen has loaded, so its card can only appear once the pull
        // has reloaded tab 0.
        String id = newOrder();
        assertNull(card(orders, 0, id));
        drag(orders.unpaidPtrFrame, 50, 400);
        // Both waits are needed, because the card can appear while the frame is still refreshing.
        animateUntil("the new order", () -> card(orders, 0, id) != null);
        animateUntil("the pull ends", () -> !orders.unpaidPtrFrame.isRefreshing());
    }

    @Test
    public void paysAPendingOrderThroughTheChannelSheet() throws Exception {
        String id = newOrder();
        OrderFragment orders = openOrders(R.id.fg_mine_dfk);
        OrderAdapter shown = orders.unpaidAdapter;
        card(orders, 0, id).findViewById(R.id.item_dfk_pay).performClick();
        assertEquals("支付宝", sheetItem(0).getText().toString());
        sheetItem(0).performClick();
        // An answer from the sheet reloads the lists, which shows up as a new unpaidAdapter
        // instance; that replacement is the only thing awaited.
        waitUntil("an Alipay answer reloads the lists", () -> orders.unpaidAdapter != shown);
        // Channel 20 after the Alipay item, and 10 after the WeChat item below, show that each
        // pick rewrites the order's pay_channel.
        assertEquals("20", serverOrder(id).getString("pay_channel"));

        PayApi.setResultForTest(0);
        // The card is looked up again because the reload replaced the adapter and all its views.
        OrderAdapter paid = orders.unpaidAdapter;
        card(orders, 0, id).findViewById(R.id.item_dfk_pay).performClick();
        assertEquals("微信支付", sheetItem(1).getText().toString());
        sheetItem(1).performClick();
        waitUntil("a paid WeChat answer reloads the lists", () -> orders.unpaidAdapter != paid);
        assertEquals("10", serverOrder(id).getString("pay_channel"));
    }

    @Test
    public void cancelsAPendingOrder() throws Exception {
        String id = newOrder();
        OrderFragment orders = openOrders(R.id.fg_mine_dfk);
        card(orders, 0, id).findViewById(R.id.item_dfk_cancle).performClick();
        settle();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("70", serverOrder(id).getString("status"));
        // card draws rows from the current adapter, so null here shows that the lists reloaded
        // without the cancelled order; it now shows in the all tab with the cancel button hidden.
        assertNull(card(orders, 0, id));
        assertEquals("已取消", text(card(orders, 3, id), R.id.item_dfk_status));
        assertEquals(View.GONE, card(orders, 3, id).findViewById(R.id.item_dfk_cancle).getVisibility());
    }

    @Test
    public void remindsTheShopToShip() throws Exception {
        OrderFragment orders = openOrders(R.id.fg_mine_dfh);
        // Takes the first card of tab 1, so the backend must already hold an order awaiting
        // shipment.
        View card = list(orders, 1).getAdapter().getView(0, null, list(orders, 1));
        assertEquals("提醒发货", text(card, R.id.item_dfk_pay));
        card.findViewById(R.id.item_dfk_pay).performClick();
        settle();
        assertEquals("已提醒", ShadowToast.getTextOfLatestToast());
        String id = text(card, R.id.item_dfk_id).replace("订单编号", "");
        JSONArray memos = serverOrder(id).getJSONArray("order_memo");
        // The reminder is expected as the first entry of the order's memos.
        assertEquals("已提醒商家尽快发货", memos.getJSONObject(0).getString("content"));
    }

    @Test
    public void confirmsReceiptThenAppliesForAReturn() throws Exception {
        OrderFragment orders = openOrders(R.id.fg_mine_dsh);
        View card = list(orders, 2).getAdapter().getView(0, null, list(orders, 2));
        String id = text(card, R.id.item_dfk_id).replace("订单编号", "");
        assertEquals("确认收货", text(card, R.id.item_dfk_pay));
        card.findViewById(R.id.item_dfk_pay).performClick();
        settle();
        assertEquals("40", serverOrder(id).getString("status"));
        // card still holds the view drawn before the reload, so the second tap below sends a
        // confirm for an order that is already at 40, and the backend refuses it.
        assertNull("the lists reload", card(orders, 2, id));
        card.findViewById(R.id.item_dfk_pay).performClick();
        settle();
        assertEquals("a refusal shows the server's message", "订单当前状态不能进行此操作",
                ShadowToast.getTextOfLatestToast());
        // After the refusal the order is read from the all tab, where its action has become 申请退货.
        card = card(orders, 3, id);
        assertEquals("已收货", text(card, R.id.item_dfk_status));
        assertEquals("申请退货", text(card, R.id.item_dfk_pay));

        card.findViewById(R.id.item_dfk_pay).performClick();
        settle();
        assertEquals("已收到您的退货申请，我们将尽快与您取得联系", ShadowToast.getTextOfLatestToast());
        assertEquals("1", serverOrder(id).getString("apply_refund"));
        // An order at 40 with apply_refund 1 is drawn as 退货中, which the table in the next test
        // also pins.
        assertEquals("退货中", text(card(orders, 3, id), R.id.item_dfk_status));
    }

    @Test
    public void aCardShowsItsOrdersStatusAndActionAlsoWhenReused() {
        // Each row holds status, apply_refund and shipping_status, then the status text and action
        // text the card must show. For example, 40 with refund 1 shows 退货中 at shipping 30 but 已退货
        // at 80.
        String[][] cases = {{"10", "0", "10", "待付款", "付款"}, {"20", "0", "10", "待发货", "提醒发货"},
                {"30", "0", "20", "待收货", "确认收货"}, {"40", "0", "30", "已收货", "申请退货"},
                {"40", "1", "30", "退货中", "退货中"}, {"40", "1", "80", "已退货", "已退货"},
                {"70", "0", "10", "已取消", "已取消"}, {"80", "0", "10", "已退货", "已退货"},
                {"90", "0", "30", "已完成", "已完成"}};
        List<MyOrder> list = new ArrayList<>();
        for (String[] c : cases) {
            // Gson parses leniently, so the unquoted names and single quotes are accepted; every
            // order has one product of quantity 2.
            list.add(new Gson().fromJson("{order_id:'7',order_form_id:'F7',status:'" + c[0] + "',apply_refund:'" + c[1]
                    + "',shipping_status:'" + c[2] + "',real_amount:'9',product_list:[{product_name:'T',quantity:'2'}]}",
                    MyOrder.class));
        }
        OrderAdapter adapter = new OrderAdapter(activity, list, activity);
        View card = null;
        for (int i = 0; i < cases.length; i++) {
            // Passing the previous card as convertView makes the adapter rebind a reused view, so
            // any field left over from the prior row, such as a visible cancel button, would fail
            // the next row's check.
            card = adapter.getView(i, card, null);
            assertEquals(cases[i][0], cases[i][3], text(card, R.id.item_dfk_status));
            assertEquals(cases[i][0], cases[i][4], text(card, R.id.item_dfk_pay));
            // Only the first row, status 10, keeps its cancel button visible.
            assertEquals(cases[i][0], i == 0 ? View.VISIBLE : View.GONE,
                    card.findViewById(R.id.item_dfk_cancle).getVisibility());
        }
        // card is the last row's view now; the total is real_amount after 合计 ￥, and the nested
        // product list shows quantity 2 as x2.
        assertEquals("合计 ￥9", text(card, R.id.item_dfk_price));
        ListView products = (ListView) card.findViewById(R.id.item_dfk_lv);
        assertEquals("x2", text(products.getAdapter().getView(0, null, products), R.id.item_st_lv_num));
    }
}
