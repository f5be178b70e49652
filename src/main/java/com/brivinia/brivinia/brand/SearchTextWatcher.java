/*
 * On each edit, runs a brand search for the search box's text when it is non-empty. When the text
 * becomes empty, it puts the search history view back in the search container.
 */
package com.brivinia.brivinia.brand;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    ClassifyFragment fragment;

    SearchTextWatcher(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reads the whole current text of the field, not the changed slice passed in.
        String key = fragment.searchEdit.getText().toString();
        if (!key.isEmpty()) {
            fragment.searchBrands(key);
        } else {
            // Clearing the container first leaves the history view as its only child.
            fragment.searchContainer.removeAllViews();
            fragment.searchContainer.addView(fragment.searchHistoryView);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
