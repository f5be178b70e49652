/*
 * Click handler for the home action bar image. It pushes a new SearchFragment onto
 * FragmentNavigator under "search", with no arguments.
 */
package com.brivinia.brivinia.fragment;

import android.view.View;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;

//匹配fragment的点击事件
class SearchClickListener implements View.OnClickListener{

        final HomeFragment fragment;

        SearchClickListener(final HomeFragment fragment) {
            this.fragment = fragment;
        }
@Override
public void onClick(View v) {
        FragmentNavigator.getInstance().pushPage(new NavEntry("search",new SearchFragment()),null);
        }
        }
