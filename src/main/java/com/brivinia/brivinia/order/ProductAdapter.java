/*
 * Adapts an order's product list into rows showing image, name, size, price and quantity. The
 * quantity comes from each product's num, which OrderAdapter fills in before attaching this
 * adapter. A returned count, when present, changes the quantity text.
 */
package com.brivinia.brivinia.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * The list passed in is stored as is, so the num values OrderAdapter sets on these products
     * are the ones displayed. getCount treats null as empty.
     */
    private List<Product> products;

    public ProductAdapter(Context context, List<Product> products) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.products = products;
        imageLoader = ImageLoader.getInstance();
    }

    public int getCount() {
        int i;
        if (products == null) {
            i = 0;
        } else {
            i = products.size();
        }
        return i;
    }

    public Object getItem(int i) {
        return products.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses convertView and its tagged holder when available, then rebinds every field.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ProductViewHolder holder;
        if (convertView == null) {
            holder = new ProductViewHolder();
            view = inflater.inflate(R.layout.item_st_lv, null);
            holder.image = (ImageView) view.findViewById(R.id.item_st_lv_img);
            holder.name = (TextView) view.findViewById(R.id.item_st_lv_name);
            holder.size = (TextView) view.findViewById(R.id.item_st_lv_size);
            holder.price = (TextView) view.findViewById(R.id.item_st_lv_price);
            holder.num = (TextView) view.findViewById(R.id.item_st_lv_num);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ProductViewHolder) convertView.getTag();
        }

        // Images load through the shared ImageLoader using the application-wide display options.
        ImageLoader.getInstance().displayImage(products.get(position).getProduct_photo(), holder.image, GWApplication.displayImageOptions);
        // A null or "0" quantity_return shows plain "x{num}". Otherwise num 1 shows the returned
        // label, and num 3 with quantity_return "1" shows "x3(已退:1)".
        if (products.get(position).getQuantity_return() != null && !products.get(position).getQuantity_return().equals("0")) {
            if (products.get(position).getNum() == 1) {
                holder.num.setText("已退货");
            } else {
                holder.num.setText("x" + products.get(position).getNum() + "(已退:" + products.get(position).getQuantity_return() + ")");
            }
        } else {
            holder.num.setText("x" + products.get(position).getNum());
        }
        holder.name.setText(products.get(position).getProduct_name());
        // An empty size clears the text, so a recycled row never keeps a previous product's size.
        if (StringUtil.isEmpty(products.get(position).getSize_original())) {
            holder.size.setText("");
        } else {
            holder.size.setText("尺寸 :" + products.get(position).getSize_original());
        }
        holder.price.setText("￥" + products.get(position).getPrice());
        return view;
    }

    /**
     * Caches a product row's child views in the row's tag.
     */
    class ProductViewHolder {
        ImageView image;
        TextView name;
        TextView num;
        TextView price;
        TextView size;
    }
}
