/*
 * Feeds brand logos into the brand page's list. Each row, inflated from item_at_pplv, holds one
 * image. The logo URL of the brand at that position is handed to Universal Image Loader with the
 * app's shared display options. Rows are recycled through a holder kept in the view tag.
 */
package com.brivinia.brivinia.attention;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivinia.brivinia.Model.Brand;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BrandAdapter extends BaseAdapter {

    private Context context;
    private List<Brand> brands;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public BrandAdapter(Context context, List<Brand> brands) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.brands = brands;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView assume a non-null list and a valid
        // position.
        return brands == null ? 0 : brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandViewHolder holder;
        // Only a fresh row is inflated and searched. A recycled row reuses the holder from its
        // tag.
        if (convertView == null) {
            holder = new BrandViewHolder();
            convertView = inflater.inflate(R.layout.item_at_pplv, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.item_at_pplv_img);
            convertView.setTag(holder);
        } else {
            holder = (BrandViewHolder) convertView.getTag();
        }
        // The logo is requested on every bind, recycled or not, so a reused row switches to its
        // current brand's logo.
        ImageLoader.getInstance().displayImage(brands.get(position).getLogo_pic(),
                holder.logoView, GWApplication.displayImageOptions);
        return convertView;
    }

    class BrandViewHolder {
        ImageView logoView;
    }

}
