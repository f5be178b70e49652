/*
 * Holds mutable static values that screens share instead of passing them around. GWApplication
 * fills agreementUrl at start-up, MainActivity sets topPageName to home, and other screens read or
 * set the remaining fields.
 */
package com.brivinia.brivinia.brivinia;

import java.io.File;

/**
 * Values shared by the screens.
 */
public class ApiConfig {
    /** The user agreement page on the backend, set at start from HttpUtil.baseUrl. */
    public static String agreementUrl;
    public static String api_label;
    /** The camera's output file. */
    public static File cacheDir;
    /** The name of the top page that the tabs and popTo return to. */
    public static String topPageName;
    /** Set after an order changes, so that the order list reloads when shown again. */
    public static boolean ordersChanged;
    /** Shown on the payment page; the phone number starts at index 10. */
    public static String servicePhone = "客服电话（工作日）：400-000-0000";
}
