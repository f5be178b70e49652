/*
 * Gson type token for parsing a JSON array into a List of strings.
 */
package com.brivinia.brivinia.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListToken extends TypeToken<List<String>> {
}
