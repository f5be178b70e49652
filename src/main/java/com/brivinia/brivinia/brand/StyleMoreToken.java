/*
 * Gson type token for List<Style>, used to parse each appended page; it keeps the creating
 * handler.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.Model.Style;
import com.google.gson.reflect.TypeToken;

import java.util.List;

//list
class StyleMoreToken extends TypeToken<List<Style>> {

    final StyleMoreHandler handler;

    StyleMoreToken(StyleMoreHandler h) {
        super();
        handler = h;
    }
}
