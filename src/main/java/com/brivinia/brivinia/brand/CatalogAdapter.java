/*
 * Backs a plain list with one text row per catalog, showing each catalog's name. Recycled rows are
 * reused through a view holder stored as the row's tag.
 */
package com.brivinia.brivinia.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivinia.brivinia.Model.Catalog;
import com.brivinia.brivinia.R;

import java.util.List;

public class CatalogAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Catalog> catalogs;


    /**
     * Caches the name view so that binding a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView nameView;
    }


    public CatalogAdapter(Context context, List<Catalog> catalogs) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.catalogs = catalogs;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows until it is given data.
        return catalogs == null? 0 : catalogs.size();
    }

    @Override
    public Object getItem(int position) {
        return catalogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder saved as the tag. A recycled row already carries
        // one, and every row uses the same layout, so the cast back holds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_catalog_item_lv, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_pl_item_lv_tv);

            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(catalogs.get(position).getName());
        return convertView;
    }
}
