// Stand-in for the Alipay SDK PayTask: a payment is never made here, so pay answers unpaid (false),
// unless a test has set the answer with setResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** True when the order was paid. */
    public boolean pay(String orderInfo) {
        Log.i("PayTask", "pay " + orderInfo + ": " + (paid ? "paid" : "unpaid"));
        // Answers only the flag from setResultForTest and opens no payment, unlike the Alipay SDK.
        return paid;
    }

    /** Only tests call this. */
    public static void setResultForTest(boolean paid) {
        PayTask.paid = paid;
    }
}
