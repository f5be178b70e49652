/*
 * TypeToken subclass that carries the List<Match> generic type, so Gson can decode the load-more
 * result array.
 */
package com.brivinia.brivinia.heart;

import com.brivinia.brivinia.Model.Match;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MatchLoadMoreTypeToken extends
        TypeToken<List<Match>> {
    final MatchLoadMoreHandler handler;

    MatchLoadMoreTypeToken(MatchLoadMoreHandler handler) {
        super();
        this.handler = handler;
    }
}
