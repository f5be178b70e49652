package com.brivinia.brivinia.checkout;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.u_2;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddToCartHandler extends u_2 {
    final SelectFragment fragment;

    AddToCartHandler(SelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(int statusCode, Header headers[], JSONObject response) {
        super.a(0, headers, response);
        try {
            if (response.getString("code").equals("0")) {
                // Navigate to cart page
                FragmentNavigator.getInstance()
                        .showPage(new NavEntry("shopbag", new ShopBagFragment()), null);
            } else {
                AppUtil.showToast(fragment.activity, response.getString("result"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(int statusCode, Header headers[], Throwable throwable, JSONObject obj) {
        super.a(statusCode, headers, throwable, obj);
    }

    @Override
    public void b() {
        super.b();
    }
}
