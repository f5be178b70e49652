/*
 * Item-click listener for ClassifyFragment's brand list. For an entry row it sends the entry's
 * extra as the brand id, logs a visit event, then pushes a brand page.
 */
package com.brivinia.brivinia.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.umeng.analytics.MobclickAgent;

/**
 * Clicks on brandList are resolved against brandItems, so brandItems must hold rows in the
 * same order as the list's adapter.
 */
class BrandListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Read on every click, so its brandItems reflect the list as it is at tap time.
     */
    final ClassifyFragment fragment;
    BrandListItemClickListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        // only brand rows (type 0) open a brand page; section headers are ignored
        if (fragment.brandItems.get(position).code == 0) {
            Bundle bundle = new Bundle();
            // The entry's extra becomes the brand page's id argument.
            bundle.putString("id", fragment.brandItems.get(position).getExtra());
            // The analytics event carries the row's toString as its label.
            MobclickAgent.onEvent(fragment.context, "visit_brand", fragment.brandItems.get(position).toString());
            // A fresh BrandFragment is built on every tap rather than reused.
            FragmentNavigator.getInstance().pushPage(
                    new NavEntry("brand", new BrandFragment()), bundle);
        }
    }
}
