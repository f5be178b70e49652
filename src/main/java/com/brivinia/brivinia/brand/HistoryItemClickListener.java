/*
 * Opens a brand page when a history row is tapped. The row's extra value is passed under "id" to a
 * new BrandFragment, which FragmentNavigator pushes.
 */
package com.brivinia.brivinia.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final ClassifyFragment fragment;
    HistoryItemClickListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes searchHistory directly; this works because the displayed rows are
        // its first five entries in the same order.
        bundle.putString("id", fragment.searchHistory.get(position).getExtra());
        FragmentNavigator.getInstance().pushPage(
                new NavEntry("brand", new BrandFragment()), bundle);
    }
}
