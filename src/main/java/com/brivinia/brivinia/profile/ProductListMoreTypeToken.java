/*
 * Subclasses Gson's TypeToken to keep List<BaseProduct> available at runtime;
 * ProductListMoreHandler passes getType() to fromJson to parse a further page of products.
 */
package com.brivinia.brivinia.profile;

import com.brivinia.brivinia.Model.BaseProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListMoreTypeToken extends TypeToken<List<BaseProduct>> {

    final ProductListMoreHandler owner;

    ProductListMoreTypeToken(ProductListMoreHandler owner) {
        super();
        this.owner = owner;
    }

}
