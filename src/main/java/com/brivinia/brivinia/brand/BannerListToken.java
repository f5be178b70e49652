/*
 * Gson type token for List<Banner>, so fromJson returns a typed banner list; it keeps the handler
 * that created it.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.Model.Banner;
import com.google.gson.reflect.TypeToken;

import java.util.List;

//json转换为banner的list
class BannerListToken extends TypeToken<List<Banner>> {

    final BannerLoadHandler handler;

    BannerListToken(BannerLoadHandler h) {
        super();
        handler = h;
    }
}
