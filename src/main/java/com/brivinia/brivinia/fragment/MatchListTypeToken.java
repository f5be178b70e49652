/*
 * Gson TypeToken fixing the type List<Match>, used by DesignerDetailCallback to parse
 * matching_list; it holds the callback that created it.
 */
package com.brivinia.brivinia.fragment;

import com.brivinia.brivinia.Model.Match;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MatchListTypeToken extends TypeToken<List<Match>> {

    final DesignerDetailCallback outerCallback;

    MatchListTypeToken(DesignerDetailCallback designerDetailCallback) {
        outerCallback = designerDetailCallback;
    }
}
