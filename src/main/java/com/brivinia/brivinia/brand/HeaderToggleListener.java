/*
 * Collapses or expands a section when its header is tapped. It removes the header's children,
 * found in the adapter's childrenMap by title, from the row list, or puts them back right after
 * the header. It then flips expanded and redraws.
 */
package com.brivinia.brivinia.brand;

import android.view.View;

class HeaderToggleListener implements View.OnClickListener{

    CatalogSectionAdapter adapter;
    int position;

    HeaderToggleListener(CatalogSectionAdapter catalogSectionAdapter, int position) {
        adapter = catalogSectionAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.items.get(position).expanded){
            adapter.items.get(position).expanded = false;
            if(adapter.childrenMap.get(adapter.getEntry(position).title) != null){
                // removeAll matches rows by equals, which CatalogItem does not override, so only
                // the exact child objects held in the map are removed.
                adapter.items.removeAll(adapter.childrenMap.get(
                        adapter.getEntry(position).title));
            }
        } else {

            adapter.items.get(position).expanded = true;
            if(adapter.childrenMap.get(adapter.getEntry(position).title) != null){
                // Inserting at position + 1 puts the children directly below their header, in the
                // same order as the map's list.
                adapter.items.addAll(position + 1,adapter.childrenMap.get(
                        adapter.getEntry(position).title));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
