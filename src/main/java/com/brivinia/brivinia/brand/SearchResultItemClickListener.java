/*
 * Item-click listener for ClassifyFragment's search results. A code 0 row opens its brand page, is
 * saved to the local database as history, and then the fragment's history list is reloaded.
 */
package com.brivinia.brivinia.brand;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.lidroid.xutils.exception.DbException;

/**
 * Opens the brand page for a tapped search result whose code is 0. Taps on rows with any other
 * code are ignored.
 */
class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Read on every click, so searchResults must list rows in the same order as the visible list.
     */
    ClassifyFragment fragment;

    SearchResultItemClickListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.searchResults.get(position).code == 0) {

            try {
                Bundle args = new Bundle();
                // The row's extra becomes the brand page's id argument.
                args.putString("id", fragment.searchResults.get(position).getExtra());
                FragmentNavigator.getInstance().pushPage(
                        new NavEntry("brand", new BrandFragment()), args);
                // Navigation happens before this database call, so a DbException still leaves the
                // brand page open. The exception skips the history reload and is only logged.
                GWApplication.dbUtils.saveOrUpdate(fragment.searchResults.get(position));
                // Reloading after the save lets the history include the row just tapped.
                // saveOrUpdate updates an existing stored row with the same id instead of adding
                // another.
                fragment.loadSearchHistory();
            } catch (DbException e) {
                Log.e("DbException", e.toString());
            }
        }
    }
}
