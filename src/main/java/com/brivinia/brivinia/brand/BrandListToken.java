/*
 * Gson type token for List<Brand>, used to parse each group's val string; it keeps the creating
 * handler.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.Model.Brand;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BrandListToken extends TypeToken<List<Brand>> {

    final BrandLoadHandler handler;

    BrandListToken(BrandLoadHandler h) {
        super();
        handler = h;
    }
}
