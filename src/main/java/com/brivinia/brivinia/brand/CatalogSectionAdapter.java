/*
 * Drives a list with pinned section headers over a flat list of CatalogItem rows. Header rows
 * (type 1) carry a title and an expanded flag, and content rows (type 0) carry a catalog.
 * childrenMap maps each header title to the rows beneath it. HeaderToggleListener uses it to take
 * those rows out of items or put them back after the header, then asks the adapter to redraw.
 * Every bind attaches new click listeners that hold this adapter and the row's position.
 */
package com.brivinia.brivinia.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivinia.brivinia.R;
import com.brivinia.brivinia.UIBase.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CatalogSectionAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * The flat list of visible rows: the children of a collapsed header are absent from it. It is
     * never null once setItems has run.
     */
    ArrayList<CatalogItem> items;
    /**
     * Keyed by header title, so two headers with the same title would share one list of children.
     */
    HashMap<String, List<CatalogItem>> childrenMap;
    Context context;

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    /**
     * @return the items
     */
    public ArrayList<CatalogItem> getItems() {
        return items;
    }

    /**
     * @param items the items to set
     */
    public void setItems(ArrayList<CatalogItem> items) {
        // A null argument becomes an empty list, so getCount and getEntry need no null checks.
        if(items != null) {
            this.items = items;
        }else{
            this.items = new ArrayList<CatalogItem>();
        }
    }

    public CatalogSectionAdapter(Context context, ArrayList<CatalogItem> list
            , HashMap<String, List<CatalogItem>> map) {
        setItems(list);
        this.childrenMap = map;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public CatalogItem getEntry(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // viewType chooses both the layout to inflate and the holder class read back from a
        // recycled view. The count of 2 from getViewTypeCount keeps the list from handing a header
        // view to a content row.
        int viewType = getItemViewType(position);

        HeaderHolder hHolder = null;
        ContentHolder cHolder = null;

        // Each branch stores its holder as the view's tag, so that the recycled branch below can
        // cast it back.
        if (convertView == null) {
            switch (viewType) {
                case 0:
                    cHolder = new ContentHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_catalog_item_content, null);
                    cHolder.textView = (TextView) convertView.findViewById(R.id.item_pl_content_tv);
                    convertView.setTag(cHolder);
                    break;

                case 1:
                    hHolder = new HeaderHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_catalog_item_header, null);
                    hHolder.titleView = (TextView)convertView.findViewById(R.id.item_pl_item_headtv);
                    hHolder.arrowView = (ImageView)convertView.findViewById(R.id.item_pl_item_headimg);
                    hHolder.headerLayout = (LinearLayout)convertView.findViewById(R.id.item_pl_item_headll);
                    convertView.setTag(hHolder);
                    break;
            }
        } else {
            switch (viewType) {
                case 0:
                    cHolder = (ContentHolder) convertView.getTag();
                    break;

                case 1:
                    hHolder = (HeaderHolder) convertView.getTag();
                    break;
            }
        }

        // Only the holder that matches viewType is non-null at this point, so each case touches
        // just its own holder.
        switch (viewType) {
            case 0:
                cHolder.textView.setText(getEntry(position).catalog.getName());
                // A new listener is set on every bind, so the captured position matches the row
                // this recycled view now shows.
                cHolder.textView.setOnClickListener(new CatalogItemClickListener(this, position));
                break;

            case 1:
                hHolder.titleView.setText(getEntry(position).title);
                // An up arrow marks an open section and a down arrow a collapsed one.
                if(items.get(position).expanded){
                    hHolder.arrowView.setImageResource(R.mipmap.arrow_up);
                } else {
                    hHolder.arrowView.setImageResource(R.mipmap.arrow_down);
                }

                // The toggle listens on the whole header layout, not just the title text.
                hHolder.headerLayout.setOnClickListener(new HeaderToggleListener(this, position));
                break;
        }

        return convertView;
    }

    @Override
    public boolean isItemSection(int viewType) {
        // The argument is a view type, as PinnedSectionListView passes it: headers (type 1) are pinned.
        return viewType == 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every viewType a CatalogItem can carry, namely 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read straight from the stored row, so it changes only when items changes.
        return getEntry(position).viewType;
    }

    class ContentHolder {
        TextView textView;
    }

    class HeaderHolder {
        TextView titleView;
        ImageView arrowView;
        LinearLayout headerLayout;
    }

    /**
     * Replaces the rows and redraws the list; passing null clears it.
     */
    public void updateItems(ArrayList<CatalogItem> items) {
        setItems(items);
        notifyDataSetChanged();
    }
}
