/*
 * Gson type token for parsing an appended page of matches into List<Match>.
 */
package com.brivinia.brivinia.fragment;

import com.brivinia.brivinia.Model.Match;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MatchListMoreToken extends TypeToken<List<Match>> {}
