/*
 * Shows product photos as cards in a grid or list. Each row reuses its inflated layout through a
 * ViewHolder and loads the product photo URL with the shared image loader and application-wide
 * display options. A null product list shows zero rows.
 */
package com.brivinia.brivinia.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.view.CardViewNative;

import java.util.List;

public class ProductCardAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private Context context;
    private List<Product> products;

    public ProductCardAdapter(Context context, List<Product> products) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before products arrive; with
        // zero rows, getItem and getView are not asked for any position.
        return products == null ? 0:products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are inflated and looked up only for a fresh row; a recycled row carries its
        // holder in the tag set below.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_match_gv_img, null);
            viewHolder.image = (ImageView)convertView.findViewById(R.id.item_match_gv_img);
            viewHolder.cardView = (CardViewNative) convertView.findViewById(R.id.item_match_gv_card);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A fresh Card is attached on every bind, including for recycled rows.
        Card card = new Card(context);
        viewHolder.cardView.setCard(card);

        ImageLoader.getInstance().displayImage(products.get(position).getProduct_photo(), viewHolder.image,GWApplication.displayImageOptions);

        return convertView;
    }

    class ViewHolder{
        CardViewNative cardView;
        ImageView image;
    }
}
