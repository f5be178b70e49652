/*
 * Gson type token for List<BaseProduct> that also keeps the CatalogListHandler it was given.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.Model.BaseProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The subclass keeps List<BaseProduct> as a runtime type argument for Gson.
 */
class CatalogProductListToken extends TypeToken<List<BaseProduct>> {

    final CatalogListHandler owner;
    CatalogProductListToken(CatalogListHandler owner) {
        this.owner = owner;
    }
}
