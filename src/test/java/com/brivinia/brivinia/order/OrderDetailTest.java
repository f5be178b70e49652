/*
 * Checks the order detail page reached from a card in the Mine order tabs. Tab 0 holds unpaid
 * orders, 1 unshipped ones and 2 unreceived ones. The helpers inherited from OrderJobTest create
 * orders on the test server and read them back, so the shown fields are compared with the server's
 * JSON. The fg_od_pay button's action depends on the order's state, and the tests drive paying,
 * reminding, confirming receipt and applying for a return through it, plus cancelling and customer
 * service. Native graphics mode gives real bitmaps so that assertIcon can compare pixels.
 */
package com.brivinia.brivinia.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.brivinia.brivinia.Conversation.ConversationActivity;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Order detail: opened from the list, what it shows, its actions and the pay result. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderDetailTest extends OrderJobTest {

    /** Opens the detail of an order from its card in a tab. */
    private OrderDetailFragment openDetail(OrderFragment orders, int tab, String id) {
        card(orders, tab, id).performClick();
        settle();
        assertEquals("orderdetail", currentName());
        return (OrderDetailFragment) current();
    }

    /** The status icon shows the mipmap: the centre pixels match once the image loader is done. */
    private void assertIcon(int mipmap) {
        ImageView icon = find(R.id.fg_od_status_img);
        waitUntil("the status icon", () -> icon.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        Bitmap art = BitmapFactory.decodeResource(activity.getResources(), mipmap);
        // Only the centre pixel of each bitmap is compared, so the shown image may be scaled
        // differently from the decoded mipmap.
        assertEquals(art.getPixel(art.getWidth() / 2, art.getHeight() / 2),
                shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void opensFromItsCardOrAProductRowShowingTheWholeOrder() throws Exception {
        String id = newOrder();
        JSONObject order = serverOrder(id);
        OrderFragment orders = openOrders(R.id.fg_mine_dfk);
        OrderDetailFragment detail = openDetail(orders, 0, id);
        waitUntil("the detail", () -> detail.productAdapter != null);
        assertIcon(R.mipmap.order_unpaid);
        assertEquals(order.getString("order_form_id"), text(R.id.fg_od_id));
        assertEquals(order.getString("create_time"), text(R.id.fg_od_time));
        assertEquals("张三  13800000000", text(R.id.fg_od_add_name));
        assertEquals("上海 上海市 浦东新区  世纪大道100号", text(R.id.fg_od_add_detail));
        // The two arrays are parallel, so amounts[i] must appear in views[i]. For example,
        // real_amount is shown in fg_od_totalprice.
        String[] amounts = {"package_fee", "total", "act_price", "off_amount", "real_amount"};
        int[] views = {R.id.fg_od_package, R.id.fg_od_allproprice, R.id.fg_od_act_price, R.id.fg_od_offamount,
                R.id.fg_od_totalprice};
        for (int i = 0; i < amounts.length; i++) assertEquals(order.getString(amounts[i]), text(views[i]));
        ListView memos = find(R.id.fg_od_memos);
        View memo = memos.getAdapter().getView(0, null, memos);
        assertEquals("订单已提交", text(memo, R.id.item_meomo_lv_detail));
        ListView products = find(R.id.fg_od_lv);
        View product = products.getAdapter().getView(0, null, products);
        assertEquals(order.getJSONArray("product_list").getJSONObject(0).getString("product_name"),
                text(product, R.id.item_st_lv_name));
        // A new order holds one unit of its first product.
        assertEquals("x1", text(product, R.id.item_st_lv_num));
        // Only an unpaid order shows the cancel button.
        assertEquals(View.VISIBLE, find(R.id.fg_od_cancle).getVisibility());

        activity.onBackPressed();
        settle();
        // This is the second way in: clicking the first product row inside the card opens the same
        // detail.
        ListView rows = (ListView) card(orders, 0, id).findViewById(R.id.item_dfk_lv);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        settle();
        assertEquals("orderdetail", currentName());
        waitUntil("the detail", () -> ((OrderDetailFragment) current()).productAdapter != null);
        assertEquals(order.getString("order_form_id"), text(R.id.fg_od_id));
    }

    @Test
    public void paysFromTheDetailThenShowsThePayResult() throws Exception {
        String id = newOrder();
        OrderFragment orders = openOrders(R.id.fg_mine_dfk);
        openDetail(orders, 0, id);
        tap(R.id.fg_od_pay);
        // Sheet item 1 records pay channel 10. Without a successful pay result, the page stays on
        // the detail.
        sheetItem(1).performClick();
        settle();
        assertEquals("10", serverOrder(id).getString("pay_channel"));
        assertEquals("an unpaid answer stays", "orderdetail", currentName());

        // PayTask is told to report success, and sheet item 0 records channel 20, which leads to
        // the pay result page. Its check button returns to the detail.
        PayTask.setResultForTest(true);
        tap(R.id.fg_od_pay);
        sheetItem(0).performClick();
        settle();
        assertEquals("20", serverOrder(id).getString("pay_channel"));
        assertEquals("pay", currentName());
        tap(R.id.fg_pay_check);
        assertEquals("orderdetail", currentName());
        waitUntil("the detail", () -> ((OrderDetailFragment) current()).productAdapter != null);
        assertEquals(serverOrder(id).getString("order_form_id"), text(R.id.fg_od_id));
        OrderAdapter before = orders.unpaidAdapter;
        activity.onBackPressed();
        settle();
        assertEquals("order", currentName());
        // Going back from the detail must replace the unpaid adapter, which shows that the order
        // lists reloaded.
        assertNotSame("the lists reload", before, orders.unpaidAdapter);
    }

    @Test
    public void cancelsFromTheDetailAndTheListsReload() throws Exception {
        String id = newOrder();
        OrderFragment orders = openOrders(R.id.fg_mine_dfk);
        openDetail(orders, 0, id);
        tap(R.id.fg_od_cancle);
        // Cancelling sets status 70 and hides the cancel button, and after going back the card is
        // gone from tab 0.
        assertEquals("70", serverOrder(id).getString("status"));
        assertEquals(View.GONE, find(R.id.fg_od_cancle).getVisibility());
        activity.onBackPressed();
        settle();
        assertNull(card(orders, 0, id));
    }

    @Test
    public void remindsConfirmsReceiptAndAppliesForAReturnFromTheDetail() throws Exception {
        OrderFragment orders = openOrders(R.id.fg_mine_dfh);
        String shipping = orders.unshippedAdapter.orders.get(0).getOrder_id();
        openDetail(orders, 1, shipping);
        assertIcon(R.mipmap.order_unshipped);
        assertEquals(View.GONE, find(R.id.fg_od_cancle).getVisibility());
        // On an unshipped order the button sends a reminder, which becomes the first memo on the
        // server.
        tap(R.id.fg_od_pay);
        assertEquals("已提醒商家尽快发货",
                serverOrder(shipping).getJSONArray("order_memo").getJSONObject(0).getString("content"));

        activity.onBackPressed();
        settle();
        String received = orders.unreceivedAdapter.orders.get(0).getOrder_id();
        openDetail(orders, 2, received);
        assertIcon(R.mipmap.order_shipped);
        // On a shipped order the button confirms receipt, setting status 40.
        tap(R.id.fg_od_pay);
        assertEquals("40", serverOrder(received).getString("status"));

        activity.onBackPressed();
        settle();
        // Opening the same order again, the button now applies for a return and sets apply_refund
        // to "1".
        openDetail(orders, 2, received);
        assertIcon(R.mipmap.order_shipped);
        tap(R.id.fg_od_pay);
        assertEquals("1", serverOrder(received).getString("apply_refund"));
    }

    @Test
    public void customerServiceOpensTheChatOnceConnected() {
        String id = newOrder();
        openDetail(openOrders(R.id.fg_mine_dfk), 0, id);
        // While chat is connected, customer service starts ConversationActivity.
        tap(R.id.fg_od_kf);
        assertEquals(ConversationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With the flag cleared, the same tap only shows a toast and starts no activity.
        MainActivity.rongConnected = false;
        tap(R.id.fg_od_kf);
        assertEquals("正在连接客服，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
