/*
 * Binds followed designers to rows built from item_at_dpslv. Each row shows an avatar loaded by
 * Universal Image Loader from the head portrait URL, the nickname, the brief, and one text that
 * joins the fan count and the works count. Rows are recycled through a holder kept in the view
 * tag, so each view is looked up once per inflated row.
 */
package com.brivinia.brivinia.attention;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivinia.brivinia.Model.Designer;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DesignerAdapter extends BaseAdapter {

    private Context context;
    private List<Designer> designers;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public DesignerAdapter(Context context, List<Designer> designers) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.designers = designers;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view can show its empty view before data
        // arrives. getItem and getView assume a non-null list and a valid position.
        return designers == null ? 0 : designers.size();
    }

    @Override
    public Object getItem(int position) {
        return designers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DesignerViewHolder holder;
        // Only a fresh row is inflated and searched. A recycled row reuses the holder from its
        // tag.
        if (convertView == null) {
            holder = new DesignerViewHolder();
            convertView = inflater.inflate(R.layout.item_at_dpslv, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.item_at_dpslv_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_at_dpslv_name);
            holder.infoView = (TextView) convertView.findViewById(R.id.item_at_dpslv_info);
            holder.fansView = (TextView) convertView.findViewById(R.id.item_at_dpslv_fans);
            convertView.setTag(holder);
        } else {
            holder = (DesignerViewHolder) convertView.getTag();
        }
        // The avatar is requested on every bind, so a recycled row switches to its current
        // designer's picture.
        ImageLoader.getInstance().displayImage(
                designers.get(position).getHead_portrait(), holder.avatarView,
                GWApplication.displayImageOptions);
        holder.nameView.setText(designers.get(position).getNickname());
        holder.infoView.setText(designers.get(position).getBrief());
        // The expression starts with a string literal, so both counts are appended as text rather
        // than added as numbers.
        holder.fansView.setText("" + designers.get(position).getFans_number()
                + "" + designers.get(position).getWorks_number());
        return convertView;
    }

    class DesignerViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView infoView;
        TextView fansView;
    }

}
