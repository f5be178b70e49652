/*
 * Starts a search when Enter is pressed in the search box. Only the key-down event is handled and
 * consumed; the key-up and all other keys pass on.
 */
package com.brivinia.brivinia.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.brivinia.brivinia.util.InputMethodUtil;
import com.brivinia.brivinia.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

// 搜索编辑框回车监听
class SearchKeyListener implements View.OnKeyListener {

    final SearchFragment outerFragment;

    SearchKeyListener(SearchFragment searchFragment) {
        outerFragment = searchFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((KeyEvent.KEYCODE_ENTER == keyCode)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            // Blank text starts no search, but the keyboard is still hidden and the event still
            // consumed; for example, Enter on an empty box just closes the keyboard.
            if (!StringUtil.isEmpty(outerFragment.searchEdit.getText().toString())) {

                outerFragment.keyword = outerFragment.searchEdit.getText().toString();

                MobclickAgent.onEvent(outerFragment.context, "search_key",
                        outerFragment.keyword);

                outerFragment.page = 0;
                outerFragment.pageCount = 0;
                outerFragment.initListeners();
            }

            InputMethodUtil.hideKeyboard(outerFragment.rootView);

            return true;
        }

        return false;
    }
}
