/*
 * Gson type token for List<Brand>; unlike BrandListToken, it is built with the ClassifyFragment
 * rather than with a handler.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.Model.Brand;
import com.google.gson.reflect.TypeToken;

import java.util.List;

//品牌的类型
class BrandTypeToken extends TypeToken<List<Brand>> {

    final ClassifyFragment fragment;

    BrandTypeToken(ClassifyFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
