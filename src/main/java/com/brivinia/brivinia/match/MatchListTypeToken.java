/*
 * Gives Gson the generic type List<Match>, so the product response's matching array parses to
 * typed matches.
 */
package com.brivinia.brivinia.match;

import com.brivinia.brivinia.Model.Match;

import java.util.List;

class MatchListTypeToken extends com.google.gson.reflect.TypeToken<List<Match>> {

    final ProductDetailHandler handler;

    MatchListTypeToken(ProductDetailHandler handler) {
        this.handler = handler;
    }
}
