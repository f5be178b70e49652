/*
 * Drives checkout through to payment, with the Alipay and WeChat Pay test hooks fixing each
 * outcome before submit; every case starts from the settlement page that the inherited
 * settlement() opens. A paid result lands on the "pay" result page, and an unpaid or cancelled one
 * lands on the order detail. The new order is then checked against the backend or the detail page.
 */
package com.brivinia.brivinia.checkout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brivinia.brivinia.R;
import com.tencent.mm.sdk.PayApi;

import org.junit.Test;

/** The submitted order paid through Alipay or WeChat Pay, the pay result page and the order detail. */
public class PaymentTest extends CheckoutJobTest {

    @Test
    public void paidByAlipayTheResultPageShowsTheOrder() throws Exception {
        // Arms a paid Alipay answer before submitting, so the submit leads to the result page
        // rather than to the order detail.
        PayTask.setResultForTest(true);
        settlement();
        tap(R.id.fg_st_submit);
        waitUntil("paid", () -> "pay".equals(currentName()));
        // The newest order is taken as the first entry of the backend's order list, so the detail
        // page opened from the result page must show this same id.
        String orderFormId = post("OrderForm/getList.html").getJSONArray("result")
                .getJSONObject(0).getString("order_form_id");

        tap(R.id.fg_pay_check);
        assertEquals("orderdetail", currentName());
        waitUntil("order", () -> text(R.id.fg_od_id).equals(orderFormId));
    }

    @Test
    public void unpaidByAlipayTheOrderDetailShowsTheOrder() {
        // No Alipay result is armed here, so the submit ends on the order detail. 748 is the
        // settlement's final price, shown on the summary as 748.0 and here without decimals.
        settlement();
        tap(R.id.fg_st_submit);
        waitUntil("unpaid", () -> "orderdetail".equals(currentName()) && text(R.id.fg_od_id).length() > 0);
        assertEquals("748", text(R.id.fg_od_totalprice));
    }

    @Test
    public void weChatPayAnswersPaidOrCancelled() {
        // WeChat result 0 is answered as paid and -2 as cancelled, as the two waits below expect.
        PayApi.setResultForTest(0);
        settlement();
        tap(R.id.fg_st_payway_rl);
        tap(R.id.fg_payway_wx_ll);
        tap(R.id.fg_st_submit);
        waitUntil("paid", () -> "pay".equals(currentName()));

        PayApi.setResultForTest(-2);
        // Goes back from the result page and through the size selection again to place a second
        // order, this time with the cancel result armed.
        activity.onBackPressed();
        settle();
        openSelect();
        tap(R.id.fg_select_gobuy);
        waitForSummary();
        tap(R.id.fg_st_payway_rl);
        tap(R.id.fg_payway_wx_ll);
        tap(R.id.fg_st_submit);
        waitUntil("cancelled", () -> "orderdetail".equals(currentName()));
    }

    @Test
    public void theResultPageCallsTheServiceAndGoesOnShopping() {
        PayTask.setResultForTest(true);
        settlement();
        tap(R.id.fg_st_submit);
        waitUntil("paid", () -> "pay".equals(currentName()));

        TextView phone = find(R.id.fg_pay_phone);
        ((Spanned) phone.getText()).getSpans(0, phone.length(), URLSpan.class)[0].onClick(phone);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:400-000-0000", String.valueOf(call.getData()));
        tap(R.id.fg_pay_continue);
        assertEquals("home", currentName());
    }
}
