/*
 * Gson type token for parsing the banner result into a List of Banner.
 */
package com.brivinia.brivinia.fragment;

import com.brivinia.brivinia.Model.Banner;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BannerListToken extends TypeToken<List<Banner>> {}
