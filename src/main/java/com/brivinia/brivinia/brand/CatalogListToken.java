/*
 * Gson type token for List<Catalog>, used to parse each category's sub_list; it keeps the creating
 * handler.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.Model.Catalog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

//catlog的列表
class CatalogListToken extends TypeToken<List<Catalog>> {

    final CatalogLoadHandler handler;

    CatalogListToken(CatalogLoadHandler h) {
        super();
        handler = h;
    }
}
