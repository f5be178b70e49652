/*
 * Subclasses Gson's TypeToken to keep List<BaseProduct> available at runtime; ProductListHandler
 * passes getType() to fromJson to parse the first page of products.
 */
package com.brivinia.brivinia.profile;

import com.brivinia.brivinia.Model.BaseProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListTypeToken extends TypeToken<List<BaseProduct>> {

    final ProductListHandler owner;

    ProductListTypeToken(ProductListHandler owner) {
        super();
        this.owner = owner;
    }

}
