/*
 * Backs a PinnedSectionListView with OptionItem rows, where each item's code is also its view
 * type. Code 1 rows are section headers that the list pins, and code 0 rows are plain entries.
 * getView inflates and tags one holder per type, and a recycled view always returns to the same
 * holder type. setItemsAndRefresh swaps in a new list and redraws; setItems never replaces the
 * list with null.
 */
package com.brivinia.brivinia.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivinia.brivinia.R;
import com.brivinia.brivinia.UIBase.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for OptionItem rows. Code 0 uses the lv2 layout and code 1 the lv layout.
 */
public class BrandListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Stays null until a non-null list is given; getCount treats null as empty, but getEntry needs
     * a list.
     */
    private List<OptionItem> items;
    private Context context;

    /**
     * Same as getEntry; a position outside the list throws from the list.
     */
    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    /**
     * @return the items
     */
    public List<OptionItem> getItems() {
        return items;
    }

    /**
     * @param items the items to set
     */
    public void setItems(List<OptionItem> items) {
        // Null input leaves items as they were, so constructing with null gives zero rows.
        if(items != null) {
            this.items = items;
        }else{
            new ArrayList<OptionItem>();
        }
    }

    public BrandListAdapter(Context context, List<OptionItem> list) {
        setItems(list);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null? 0 : items.size();
    }

    public OptionItem getEntry(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view type is the entry's code. It must be 0 or 1, since only two types exist and any
        // other code leaves both holders null.
        int viewType = getItemViewType(position);

        // Only the holder for this row's type is filled; the other stays null for the whole call.
        ItemHolder iHolder = null;
        HeaderHolder hHolder = null;

        if (convertView == null) {
            switch (viewType) {
                case 0:
                    iHolder = new ItemHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_pingpai_lv2, null);
                    iHolder.titleView = (TextView) convertView.findViewById(R.id.item_pp_lv2_tv);
                    convertView.setTag(iHolder);
                    break;

                case 1:
                    hHolder = new HeaderHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_pingpai_lv, null);
                    hHolder.titleView = (TextView) convertView.findViewById(R.id.item_pp_lv_tv);
                    convertView.setTag(hHolder);
                    break;
            }
        } else {
            // ListView recycles views only within the same view type, so the tag matches this
            // type's holder.
            switch (viewType) {
                case 0:
                    iHolder = (ItemHolder) convertView.getTag();
                    break;

                case 1:
                    hHolder = (HeaderHolder) convertView.getTag();
                    break;
            }
        }

        // Both branches set the title on every bind, so a recycled row never shows a previous
        // row's label.
        switch (viewType) {
            case 0:
                iHolder.titleView.setText(getEntry(position).label);
                break;

            case 1:
                hHolder.titleView.setText(getEntry(position).label);
                break;
        }

        return convertView;
    }

    @Override
    public boolean isItemSection(int viewType) {
        // The argument is a view type, as PinnedSectionListView passes it: headers (code 1) are pinned.
        return viewType == 1;
    }

    @Override
    public int getViewTypeCount() {
        // The two types are codes 0 and 1; ListView needs every getItemViewType result to be below
        // this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an entry with code 1 gives type 1, which isItemSection reports as a pinned
        // header.
        return getEntry(position).code;
    }

    class HeaderHolder {
        TextView titleView;
    }

    class ItemHolder {
        TextView titleView;
    }

    /**
     * The list is stored as given, not copied. A null argument keeps the current rows but still
     * triggers a redraw.
     */
    public void setItemsAndRefresh(ArrayList<OptionItem> items) {
        setItems(items);
        notifyDataSetChanged();
    }
}
