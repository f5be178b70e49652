/*
 * Handles a tap on a catalog row. It records an analytics event named after the catalog, then
 * pushes a catalog page with that catalog as the "Catalog" argument.
 */
package com.brivinia.brivinia.brand;

import android.os.Bundle;
import android.view.View;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.umeng.analytics.MobclickAgent;

class CatalogItemClickListener implements View.OnClickListener {

    CatalogSectionAdapter adapter;
    int position;

    CatalogItemClickListener(CatalogSectionAdapter catalogSectionAdapter, int position) {
        adapter = catalogSectionAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        // The position was captured when the row was bound. getView makes a new listener on every
        // bind, so the position follows view recycling.
        MobclickAgent.onEvent(adapter.context, "visit_catalog", adapter.getEntry(position).catalog.getName());
        args.putParcelable("Catalog", adapter.getEntry(position).catalog);
        FragmentNavigator.getInstance().pushPage(
                new NavEntry("Catalog", new CatalogFragment()), args);
    }

}
