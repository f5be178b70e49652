/*
 * pay calls PayApi.pay with the activity and the order's pay info, and puts the int it returns in
 * a Bundle under wxresult. It then passes the Bundle to receiveArguments of the fragment that
 * FragmentNavigator.current holds. That fragment must be a BaseFragment, or the cast throws.
 */
package com.brivinia.brivinia.WXPay;

import android.app.Activity;
import android.os.Bundle;

import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.Model.Order;
import com.tencent.mm.sdk.PayApi;

/**
 * Pays an order through WeChat Pay and hands "wxresult" to the current screen: 0 paid, -1 failed,
 * -2 cancelled.
 */
public class WeChatPayer {
    private final Activity activity;
    private final Order order;

    public WeChatPayer(Activity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    public void pay() {
        Bundle bundle = new Bundle();
        bundle.putInt("wxresult", PayApi.pay(activity, order.getPay_info()));
        ((BaseFragment) FragmentNavigator.current.getFragment()).receiveArguments(bundle);
    }
}
