/*
 * List adapter that shows each keyword string as one row of item_search_lv, reusing recycled rows
 * through a ViewHolder kept in the row's tag.
 */
package com.brivinia.brivinia.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivinia.brivinia.R;

import java.util.List;

public class KeywordAdapter extends BaseAdapter {

    private List<String> keywords;
    private LayoutInflater inflater;
    private Context context;

    public KeywordAdapter(Context context, List<String> keywords) {

        this.context = context;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.keywords = keywords;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before any suggestions
        // arrive.
        return keywords == null ? 0 : keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only fresh rows inflate the layout and look up the TextView; recycled rows carry their
        // holder in the tag, so scrolling skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_search_lv, null);
            holder.keywordText = (TextView) convertView
                    .findViewById(R.id.item_search_lv_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.keywordText.setText(keywords.get(position));

        return convertView;
    }

    /**
     * Caches the row's TextView so it is found once per inflated row.
     */
    class ViewHolder {
        TextView keywordText;
    }

}
