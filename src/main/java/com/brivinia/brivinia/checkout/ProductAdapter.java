/*
 * Lists the products of an order confirmation as item_st_lv rows, one per Product, with photo,
 * name, size, price and quantity. Recycled rows are reused through a ViewHolder. The shared
 * ImageLoader fetches photos asynchronously. Each text field is rewritten on every bind, so
 * recycled rows keep nothing from earlier products.
 */
package com.brivinia.brivinia.checkout;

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

/**
 * @ClassName: ProductAdapter
 * @Description:确认订单 商品列表
 */
public class ProductAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context context;
	private List<Product> products;
	ImageLoader imageLoader;
	
	public ProductAdapter(Context context, List<Product> products){
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.products = products;
		
		// A single shared loader instance, which must be configured before the first displayImage
		// call.
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return products == null ? 0 : products.size();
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
		ViewHolder holder;
        if (convertView == null){
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_st_lv, null);
                holder.image = (ImageView) convertView.findViewById(R.id.item_st_lv_img);//图片
                holder.name = (TextView) convertView.findViewById(R.id.item_st_lv_name);
                holder.size = (TextView) convertView.findViewById(R.id.item_st_lv_size);//尺码
                holder.price = (TextView) convertView.findViewById(R.id.item_st_lv_price);//价格
                holder.quantity = (TextView) convertView.findViewById(R.id.item_st_lv_num);//数量
                convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        
        imageLoader.displayImage(products.get(position).getProduct_photo(), holder.image, GWApplication.displayImageOptions);
        // A return quantity that is neither null nor "0" changes the quantity text. For a count of
        // 1 the text is blank. Otherwise the count, the return quantity and ")" are joined, so
        // count 3 and return "1" give "31)".
        if(products.get(position).getQuantity_return()!=null && !products.get(position).getQuantity_return().equals("0")){
        	if(products.get(position).getNum() == 1){
        		holder.quantity.setText("");
        	}else{
        		holder.quantity.setText(""+products.get(position).getNum()+""+products.get(position).getQuantity_return()+")");
        	}
        }else{
        	// With no return quantity, the plain count is shown, for example "2".
        	holder.quantity.setText(""+products.get(position).getNum());
        }
        holder.name.setText(products.get(position).getName());//名字
        // An empty original size blanks the field, which clears a size a recycled row showed
        // before.
        if(StringUtil.isEmpty(products.get(position).getSize_original())){
        	holder.size.setText("");
        }else{
        	holder.size.setText(""+products.get(position).getSize_original());//尺码
        }
        holder.price.setText(""+products.get(position).getPrice());//价格
        
		return convertView;
	}
	/*封装单个item*/
    class  ViewHolder{
		ImageView image;
		TextView name;
		TextView size;
		TextView price;
		TextView quantity;
	}
}
