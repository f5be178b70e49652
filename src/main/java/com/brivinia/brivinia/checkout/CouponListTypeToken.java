/*
 * Captures the generic type List<Coupon> so Gson can build typed coupons from the list reply. It
 * keeps the handler that created it.
 */
package com.brivinia.brivinia.checkout;

import com.brivinia.brivinia.Model.Coupon;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CouponListTypeToken extends TypeToken<List<Coupon>> {
    
    CouponListTypeToken(final CouponListHandler couponListHandler) {
        super();
        this.handler = couponListHandler;
    }
    
    final CouponListHandler handler;
}
