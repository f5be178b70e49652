/*
 * Watches the search field and, on each change, passes the whole current text to
 * SearchFragment.fetchKeywordSuggestions; only onTextChanged does any work.
 */
package com.brivinia.brivinia.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivinia.brivinia.util.StringUtil;

/**
 * Asks for keyword suggestions as the search text changes; an empty field asks for none.
 */
class SearchTextWatcher implements TextWatcher {

    final SearchFragment outerFragment;

    SearchTextWatcher(SearchFragment searchFragment) {
        outerFragment = searchFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The text is read from the field itself rather than from the charSequence argument.
        String key = outerFragment.searchEdit.getText().toString();
        // Every non-empty change, even a single character, sends its own suggestion request.
        if (!StringUtil.isEmpty(key)) {
            outerFragment.fetchKeywordSuggestions(key);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
