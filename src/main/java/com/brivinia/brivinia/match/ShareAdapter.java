/*
 * Supplies a fixed list of four share targets to an AdapterView, each row showing an icon and a
 * text label taken from two parallel lists at the same index. The constructor fills both lists
 * once, and getView inflates the row layout only when no recycled view is offered, otherwise
 * reusing the ViewHolder kept in the view's tag.
 */
package com.brivinia.brivinia.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivinia.brivinia.R;

import java.util.ArrayList;

public class ShareAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Icon resource ids. getCount takes the row count from this list, so labels must hold at least
     * as many entries or getView throws IndexOutOfBoundsException.
     */
    private ArrayList<Integer> icons = new ArrayList<Integer>();
    private ArrayList<String> labels = new ArrayList<String>();

    public ShareAdapter(Context context){
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Indexes 0 to 3 pair each icon with the label added in the same order below, so adding a
        // target means appending to both lists.
        icons.add(0, R.mipmap.share_wechat);
        icons.add(1, R.mipmap.share_wechat_moment);
        icons.add(2, R.mipmap.share_sina_weibo);
        icons.add(3, R.mipmap.share_instagram);

        labels.add("");
        labels.add("");
        labels.add("");
        labels.add("Instagram");
    }
    @Override
    public int getCount() {
        return icons==null ? 0 : icons.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the icon resource id for the row, boxed as an Integer.
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_share,null);
            viewHolder.icon = (ImageView)convertView.findViewById(R.id.item_share_img);
            viewHolder.label = (TextView)convertView.findViewById(R.id.item_share_tv);
            // Keeping the holder in the tag lets recycled rows skip findViewById on later calls.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.icon.setImageResource(icons.get(position));

        viewHolder.label.setText(labels.get(position));

        return convertView;
    }

    class ViewHolder{
        ImageView icon;
        TextView label;
    }
}
