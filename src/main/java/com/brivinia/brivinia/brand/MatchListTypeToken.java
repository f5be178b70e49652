/*
 * Subclassing TypeToken keeps the List<Match> type argument at runtime, so Gson can turn a JSON
 * array into Match objects.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.Model.Match;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MatchListTypeToken extends TypeToken<List<Match>> {

    MatchRefreshResponse owner;

    MatchListTypeToken(MatchRefreshResponse refreshResponse) {
        owner = refreshResponse;
    }
}
