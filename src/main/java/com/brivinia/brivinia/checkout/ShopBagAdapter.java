/*
 * Binds shopping-bag products to list rows and keeps the total-price view in step with them. Each
 * row shows the image, name, description, size, price and quantity. Per-row listeners
 * (CheckBoxClickListener, MinusClickListener, PlusClickListener) change a product's status or num
 * and then call refresh or updateTotal. A product counts toward the total only while its status is
 * "0". The total is price × num summed over those products, rounded to two decimals.
 */
package com.brivinia.brivinia.checkout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopBagAdapter extends BaseAdapter {
    
    public List<Product> getProducts() {
        return products;
    }
    
    public void setProducts(List<Product> products) {
        this.products = products;
    }

	private Context context;
	List<Product> products;// 商品
	/**
	 * Package-private so SelectAllListener can read whether the box is checked.
	 */
	CheckBox selectAllBox;
	private TextView totalView;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	/**
	 * products must not be null, because the constructor loops over it and updateTotal sums it.
	 */
	public ShopBagAdapter(Context context, List<Product> products, CheckBox selectAllBox, TextView totalView) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.products = products;
		imageLoader = ImageLoader.getInstance();
		this.selectAllBox = selectAllBox;
		this.selectAllBox.setOnClickListener(new SelectAllListener(this, products));
		this.totalView = totalView;
		// Every quantity starts at 1, whatever value the product arrived with.
		for (int i = 0; i < products.size(); i++) {
			products.get(i).setNum(1);
		}
		updateTotal();
	}
	
	/**
	 * Called after status changes or removals. notifyDataSetChanged redraws the check boxes from
	 * status, and updateTotal recomputes the sum.
	 */
	public void refresh() {
		this.notifyDataSetChanged();
		updateTotal();
	}
	
	public int getCount() {
		// A null list reports no rows here, though other methods still need a list.
		return products == null ? 0 : products.size();
	}
	
	public Object getItem(int position) {
		return products.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// A new row is inflated only when none is recycled. Its child views are cached in a
		// ViewHolder stored as the tag, so reused rows skip findViewById.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_shopbag_lv, null);
			holder.checkBox = (CheckBox) view.findViewById(R.id.item_shopbag_lv_check);
			holder.productImage = (ImageView) view.findViewById(R.id.item_shopbag_lv_img);
			holder.nameView = (TextView) view.findViewById(R.id.item_shopbag_lv_name);
			holder.descView = (TextView) view.findViewById(R.id.item_shopbag_lv_des);
			holder.sizeView = (TextView) view.findViewById(R.id.item_shopbag_lv_select);
			holder.priceView = (TextView) view.findViewById(R.id.item_shopbag_lv_price);
			holder.quantityView = (TextView) view.findViewById(R.id.item_shopbag_lv_num);
			holder.minusButton = (ImageView) view.findViewById(R.id.item_shopbag_lv_minus);
			holder.addButton = (ImageView) view.findViewById(R.id.item_shopbag_lv_add);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		imageLoader.displayImage(products.get(position).getProduct_pic(), holder.productImage);
		// The listeners are created anew on every bind, so a recycled row acts on its current
		// position rather than the one it first showed.
		holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, holder, position));
		holder.nameView.setText(products.get(position).getProduct_name());
		holder.descView.setText(products.get(position).getDescription());
		if (StringUtil.isEmpty(products.get(position).getSize_original())) {
			holder.sizeView.setText("");
		} else {
			holder.sizeView.setText("" + products.get(position).getSize_original());
		}
		// The price string goes through parseDouble, so "12.50" displays as "12.5". A non-numeric
		// price throws NumberFormatException.
		holder.priceView.setText("" + Double.parseDouble(products.get(position).getPrice()));
		holder.minusButton.setOnClickListener(new MinusClickListener(this, position, holder));
		holder.quantityView.setText("" + products.get(position).getNum());
		holder.addButton.setOnClickListener(new PlusClickListener(this, position, holder));
		// setChecked does not fire the OnClickListener, so restoring the state here does not loop
		// back into CheckBoxClickListener.
		if (products.get(position).getStatus().equals("0")) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		
		return view;
	}

	/**
	 * Rounds through cents. Two selected items priced "19.99" (num 2) and "5.5" (num 1) give
	 * 45.48. Three of "0.1" sum to 0.30000000000000004, and Math.round(30.000000000000004) / 100.0
	 * shows "0.3".
	 */
	final void updateTotal() {
		double total = 0;
		for (int i = 0; i < products.size(); i++) {
			if (products.get(i).getStatus().equals("0")) {
				total += Double.parseDouble(products.get(i).getPrice()) * products.get(i).getNum();
			}
		}
		totalView.setText("" + Math.round(total * 100) / 100.0);
	}
	
	/**
	 * One per inflated row, kept in the row's tag.
	 */
	class ViewHolder {
		CheckBox checkBox;
		ImageView productImage;
		TextView nameView;
		TextView descView;
		TextView sizeView;
		TextView priceView;
		TextView quantityView;
		ImageView addButton;
		ImageView minusButton;
	}
}
