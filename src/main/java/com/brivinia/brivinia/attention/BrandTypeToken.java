/*
 * Gives Gson the full generic type List<Brand> through getType(); the owner field is only stored.
 */
package com.brivinia.brivinia.attention;

import com.brivinia.brivinia.Model.Brand;

import java.util.List;

class BrandTypeToken extends
        com.google.gson.reflect.TypeToken<List<Brand>> {
    final BrandResponseHandler owner;

    BrandTypeToken (BrandResponseHandler owner) {
        this.owner = owner;
    }
}
