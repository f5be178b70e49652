/*
 * Gson type token for List<Style>, used to parse the first style page; it keeps the creating
 * handler.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.Model.Style;
import com.google.gson.reflect.TypeToken;

import java.util.List;

//风格list
class StyleListToken extends TypeToken<List<Style>> {

    final StyleLoadHandler handler;

    StyleListToken(StyleLoadHandler h) {
        super();
        handler = h;
    }
}
