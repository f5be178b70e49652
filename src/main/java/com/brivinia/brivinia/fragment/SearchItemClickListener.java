/*
 * Runs a search for a tapped suggestion: the text goes into the edit box and is read back as the
 * keyword, a search_key event is logged, and paging restarts from page 0. position indexes
 * suggestions, so that list must be the one the ListView shows.
 */
package com.brivinia.brivinia.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

//联想词点击
class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchFragment outerFragment;

    SearchItemClickListener(SearchFragment searchFragment) {
        outerFragment = searchFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        outerFragment.searchEdit.setText(outerFragment.suggestions.get(position));

        outerFragment.keyword = outerFragment.searchEdit.getText()
                .toString();

        MobclickAgent.onEvent(outerFragment.context, "search_key",
                outerFragment.keyword);

        outerFragment.page = 0;
        outerFragment.pageCount = 0;
        outerFragment.initListeners();
    }
}
