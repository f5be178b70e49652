/*
 * Lists products for size selection. Each row shows photo, name and price, plus either a
 * FlowLayout of size chips or a sold-out text. selectedSizeIds holds one entry per row, the chosen
 * size id or null for a sold-out row, and is filled lazily as getView first binds each position.
 * sizeIdToName maps chosen size ids to their display names. SizeToggleListener updates both lists
 * when a chip is tapped, and callers read them through the public fields or the getters.
 */
package com.brivinia.brivinia.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.UIBase.FlowLayout;
import com.brivinia.brivinia.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectProductAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    List<Product> products;
    /**
     * The index equals the row position. An entry is appended only when the list size equals the
     * position being bound, so rows must first be bound in order 0, 1, 2 and so on.
     */
    public ArrayList<String> selectedSizeIds;
    private View[] sizeViews;
    /**
     * Keyed by size id. It holds the default size of each on-sale row, plus the entries
     * SizeToggleListener puts in.
     */
    public HashMap<String,String> sizeIdToName;

    public HashMap<String, String> getSizeIdToName() {
        return sizeIdToName;
    }

    public void setSizeIdToName(HashMap<String, String> sizeIdToName) {
        this.sizeIdToName = sizeIdToName;
    }

    public ArrayList<String> getSelectedSizeIds() {
        return selectedSizeIds;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setSelectedSizeIds(ArrayList<String> selectedSizeIds) {
        this.selectedSizeIds = selectedSizeIds;
    }

    public SelectProductAdapter(Context context, ArrayList<Product> products) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.products = products;
        imageLoader = ImageLoader.getInstance();
        this.selectedSizeIds = new ArrayList<String>();
        // The constructor needs a non-null list, because it reads its size here.
        sizeViews = new View[products.size()];
        sizeIdToName = new HashMap<String, String>();
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_select_lv, null);
            viewHolder.image = (ImageView)convertView.findViewById(R.id.item_select_lv_img);
            viewHolder.nameText = (TextView)convertView.findViewById(R.id.item_select_lv_name);
            viewHolder.priceText = (TextView)convertView.findViewById(R.id.item_select_lv_price);
            viewHolder.sizeFlow = (FlowLayout)convertView.findViewById(R.id.item_select_lv_fl);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Prefers product_photo and falls back to the first entry of photos; with neither, no
        // image load starts for this row.
        if(products.get(position).getProduct_photo()!=null){
            imageLoader.displayImage(products.get(position).getProduct_photo(), viewHolder.image);
        } else if(products.get(position).getPhotos().length!=0){
            imageLoader.displayImage(products.get(position).getPhotos()[0], viewHolder.image);
        }
        viewHolder.nameText.setText(products.get(position).getName());
        viewHolder.priceText.setText("￥"+products.get(position).getPrice());
        // A sales status of "1" means on sale; any other value shows a sold-out label instead of
        // chips.
        if(products.get(position).getSalesStatus().equals("1")){
            // Chips are rebuilt on every bind, because a recycled row may still hold another
            // product's sizes.
            viewHolder.sizeFlow.removeAllViews();
            for(int i=0;i<products.get(position).getSize().size();i++){
                // A size with an empty size_original gets no chip.
                if(!StringUtil.isEmpty(products.get(position).getSize().get(i).getSize_original())){
                    View view = inflater.inflate(R.layout.item_select_lv_gv, null);
                    TextView sizeText = (TextView)view.findViewById(R.id.item_select_lv_gv_size);
                    sizeText.setText(products.get(position).getSize().get(i).getSize_original());
                    sizeText.setSelected(true);
                    sizeText.setSelected(false);
                    // The listener captures the row position, the size index and this holder, so a
                    // tap acts on this product's sizes and on the chips now in this row.
                    sizeText.setOnClickListener(new SizeToggleListener(this, position, i,viewHolder));
                    viewHolder.sizeFlow.addView(view);
                    // The chip of the row's stored size is selected; before one is stored, chip 0,
                    // matching the default id stored below.
                    view.setSelected(selectedSizeIds.size() == position ? i == 0
                            : products.get(position).getSize().get(i).getSize_id().equals(selectedSizeIds.get(position)));
                }
            }
            // On the first bind of this row, the first size becomes the default, even when its
            // size_original is empty and it has no chip. Example: binding row 2 with two ids
            // already stored appends at index 2.
            if(selectedSizeIds.size()==position){
                selectedSizeIds.add(position, products.get(position).getSize().get(0).getSize_id());
                sizeIdToName.put(products.get(position).getSize().get(0).getSize_id(),products.get(position).getSize().get(0).getSize_original());
            }
        } else {
            viewHolder.sizeFlow.removeAllViews();
            TextView text = new TextView(context);
            text.setText("已售罄");
            viewHolder.sizeFlow.addView(text);
            // A sold-out row stores null, so later rows keep their index equal to their position.
            if(selectedSizeIds.size()==position){
                selectedSizeIds.add(position, null);
            }
        }

        return convertView;
    }

    class ViewHolder{
        ImageView image;
        TextView nameText;
        TextView priceText;
        FlowLayout sizeFlow;
    }
}
