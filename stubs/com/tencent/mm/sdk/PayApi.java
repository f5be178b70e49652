// Stand-in for the WeChat Pay SDK: a payment is never made here, so pay answers failed (-1), unless a
// test has set the answer with setResultForTest.
package com.tencent.mm.sdk;

import android.content.Context;
import android.util.Log;

public class PayApi {
    private static volatile int result = -1;

    /** 0 paid, -1 failed, -2 cancelled. */
    public static int pay(Context context, String prepayId) {
        Log.i("PayApi", "pay " + prepayId + ": " + result);
        return result;
    }

    /** Only tests call this. */
    public static void setResultForTest(int result) {
        PayApi.result = result;
    }
}
