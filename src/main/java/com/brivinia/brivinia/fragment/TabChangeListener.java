/*
 * Handles a tab switch on the home fragment: it highlights the chosen tab's strip, stores the
 * matching sex value and reloads the first match page.
 */
package com.brivinia.brivinia.fragment;

import android.content.SharedPreferences;
import android.widget.TabHost;

import com.brivinia.brivinia.R;
import com.brivinia.brivinia.util.AppUtil;

/**
* 匹配fragment的标签切换监听
        */
class TabChangeListener implements TabHost.OnTabChangeListener{

final HomeFragment fragment;

TabChangeListener(final HomeFragment fragment) {
        this.fragment = fragment;
        }

@Override
public void onTabChanged(String tabId) {

        // tabId "0" or "1" is the index of the strip coloured black; the other strip turns gray.
        for(int i =0; i<2; i++) {
        if(i==Integer.parseInt(tabId)) {
        fragment.tabNav.getChildAt(i).setBackgroundResource(R.color.black);
        } else {
        fragment.tabNav.getChildAt(i).setBackgroundResource(R.color.littlegray);
        }
        }
        fragment.prefs = AppUtil.getSharedPreferences(fragment.context);
        SharedPreferences.Editor editor= fragment.prefs.edit();
        if(Integer.parseInt(tabId) == 0) {
        // Tab 0 stores 10 and tab 1 stores 20. commit writes synchronously, so loadMatches below
        // reads the new value.
        editor.putInt("sex", 10);
        editor.commit();
        } else {
        editor.putInt("sex", 20);
        editor.commit();
        com.umeng.analytics.MobclickAgent.onEvent(fragment.context, "discover_women", "women");
        }
        fragment.page = 1;
        fragment.loadMatches();
        //编辑好sharedPreferences东西后，加载匹配列表
        }
        }
