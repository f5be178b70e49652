/*
 * Runs one Alipay payment for an order and reports the outcome to whichever fragment is current on
 * FragmentNavigator.
 */
package com.brivinia.brivinia.alipay;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.Model.Order;

/**
 * Pays an order through Alipay and hands the result to the current screen: "" true marks an
 * Alipay result, "result" true means paid.
 */
public class AlipayPayer {
    private final Activity activity;
    private final Order order;

    public AlipayPayer(Activity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    public void pay() {
        // The order's pay_info goes to PayTask unchanged, and the boolean it returns is the
        // reported result.
        boolean paid = new PayTask(activity).pay(order.getPay_info());
        Bundle bundle = new Bundle();
        bundle.putBoolean("", true);
        // The current fragment must be a BaseFragment for the cast below; it reads both flags in
        // receiveArguments.
        bundle.putBoolean("result", paid);
        ((BaseFragment) FragmentNavigator.current.getFragment()).receiveArguments(bundle);
    }
}
