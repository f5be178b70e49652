// Stand-in for the Umeng analytics MobclickAgent: page starts and ends and events go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * These methods only log; Umeng's records pages and events for upload.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String page) {
        Log.i(TAG, "page start: " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "page end: " + page);
    }

    public static void onEvent(Context context, String event, String label) {
        Log.i(TAG, "event: " + event + " " + label);
    }
}
