/*
 * TypeToken subclass that carries the List<Match> generic type, so Gson can decode the refresh
 * result array.
 */
package com.brivinia.brivinia.heart;

import com.brivinia.brivinia.Model.Match;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MatchRefreshTypeToken extends TypeToken<List<Match>> {
    final MatchRefreshHandler handler;

    MatchRefreshTypeToken(MatchRefreshHandler handler) {
        super();
        this.handler = handler;
    }
}
