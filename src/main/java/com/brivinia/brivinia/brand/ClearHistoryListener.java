/*
 * Handles the clear-history footer. It deletes all stored OptionItem rows from the app database
 * and reloads the history list; a database error is logged and the list is left as it was.
 */
package com.brivinia.brivinia.brand;

import android.util.Log;
import android.view.View;

import com.brivinia.brivinia.brivinia.GWApplication;
import com.lidroid.xutils.exception.DbException;

class ClearHistoryListener implements View.OnClickListener {
    final ClassifyFragment fragment;
    ClearHistoryListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        //清除历史记录
        try {
            GWApplication.dbUtils.deleteAll(OptionItem.class);
            fragment.loadSearchHistory();
        } catch (DbException e) {
            Log.e("DbException", e.toString());
        }
    }
}
