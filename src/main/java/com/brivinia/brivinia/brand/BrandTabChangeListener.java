/*
 * Handles a switch of BrandFragment's sex tab. It highlights the chosen nav item, saves the
 * matching sex in shared preferences, logs an analytics event, then reloads the fragment's data
 * from page 1 through initListeners.
 */
package com.brivinia.brivinia.brand;

import android.content.SharedPreferences;
import android.widget.TabHost;

import com.brivinia.brivinia.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Tab tag "0" stores sex 10 and any other tag stores 20. MatchingFragment reads the same "sex"
 * key, defaulting to 10.
 */
class BrandTabChangeListener implements TabHost.OnTabChangeListener {

    final BrandFragment fragment;

    BrandTabChangeListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(String tag) {
        // Tags must be integer strings, and the loop colours exactly the first two nav children.
        for (int i = 0; i < 2; i++) {
            if (i == Integer.parseInt(tag)) {
                // Example: tag "1" paints child 1 black and child 0 light gray.
                fragment.navLayout.getChildAt(i).setBackgroundResource(R.color.black);
            } else {
                fragment.navLayout.getChildAt(i).setBackgroundResource(R.color.littlegray);
            }
        }
        // The preferences are fetched again on every change and stored back on the fragment.
        fragment.prefs = com.brivinia.brivinia.util.AppUtil.getSharedPreferences(fragment.context);
        SharedPreferences.Editor editor = fragment.prefs.edit();
        if (Integer.parseInt(tag) == 0) {
            editor.putInt("sex", 10);
            // commit writes synchronously, so the new sex is stored before initListeners runs.
            editor.commit();
            MobclickAgent.onEvent(fragment.context, "discover_man", "man");
        } else {
            editor.putInt("sex", 20);
            editor.commit();
            MobclickAgent.onEvent(fragment.context, "discover_women", "women");
        }
        // Resetting the page before initListeners makes the reload start at the first page for the
        // new sex.
        fragment.page = 1;
        fragment.initListeners();
    }
}
