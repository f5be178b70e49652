/*
 * Gson type token describing a List of BaseProduct for fromJson.
 */
package com.brivinia.brivinia.fragment;

import com.brivinia.brivinia.Model.BaseProduct;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductListFirstPageToken extends TypeToken<List<BaseProduct>> {
}
