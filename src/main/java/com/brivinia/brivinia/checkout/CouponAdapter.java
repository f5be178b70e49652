/*
 * Binds a list of Coupon records to item_coupon rows for a ListView, and reuses recycled rows
 * through a ViewHolder kept in the view tag. The coupon type code sets each row's look. One pair
 * of codes shows the off amount as a whole number on a green card, and another pair shows it
 * divided by ten on a blue card. A disabled coupon is repainted gray, and the recursive
 * setViewEnabled helper disables its whole view tree.
 */
package com.brivinia.brivinia.checkout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivinia.brivinia.Model.Coupon;
import com.brivinia.brivinia.R;

import java.util.List;

/**
 * @ClassName: CouponAdapter
 * @Description:优惠券
 */
public class CouponAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context context;
	private List<Coupon> coupons;
	
	public CouponAdapter(Context context, List<Coupon> coupons){
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. The framework only asks getItem and getView for positions
		// below this count, so the direct list indexing there never sees a null list.
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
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
                convertView = inflater.inflate(R.layout.item_coupon, null);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.item_coupon_ll);//布局颜色
                holder.title = (TextView) convertView.findViewById(R.id.item_coupon_title);
                holder.validity = (TextView) convertView.findViewById(R.id.item_coupon_validity);
                holder.explain = (TextView) convertView.findViewById(R.id.item_coupon_explain);
                holder.price = (TextView) convertView.findViewById(R.id.item_coupon_price);
                // The holder is kept in the tag so a recycled row skips the findViewById lookups.
                convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        if (coupons.get(position).getCoupon_type().equals("10") || 
        		coupons.get(position).getCoupon_type().equals("20")
        		) {
        	holder.title.setText("");
        	// Types 10 and 20: the amount string is parsed and truncated to an int, so "50.0"
        	// shows as 50 and "49.9" as 49.
        	holder.price.setText((int)Double.parseDouble(coupons.get(position).getOff_amount())+"");
        	holder.layout.setBackgroundResource(R.mipmap.coupon_green);
		}
        if (coupons.get(position).getCoupon_type().equals("11") ||
        		coupons.get(position).getCoupon_type().equals("21")
        		) {
        	holder.title.setText("");
        	// Types 11 and 21: the amount is divided by ten and shown as a double, so "85" shows
        	// as 8.5 and "90" as 9.0.
        	holder.price.setText(Double.parseDouble(coupons.get(position).getOff_amount())/10+"");
        	holder.layout.setBackgroundResource(R.mipmap.coupon_blue);
		}
        holder.validity.setText(""+coupons.get(position).getBegin_date()+"——"+coupons.get(position).getEnd_date());
        holder.explain.setText(coupons.get(position).getMemo());
        
      //已失效
      		if(coupons.get(position).getDisable().equals("1")){
      			holder.layout.setBackgroundResource(R.mipmap.coupon_gray);
     			setViewEnabled(convertView, false);
      		} else {
      			setViewEnabled(convertView, true);
      		}

		return convertView;
	}
	/*封装单个item*/
    class  ViewHolder{
          LinearLayout layout;
  		TextView price;
		TextView title;
		TextView validity;
		TextView explain;
	}
    /**
     * Walks the view tree depth-first, setting enabled and focusable on the view and on each
     * descendant.
     */
    public static void setViewEnabled(View view, boolean enabled) {
		view.setEnabled(enabled);
		view.setFocusable(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			for (int i = 0; i < vg.getChildCount(); i++) {
				setViewEnabled(vg.getChildAt(i), enabled);
			}
		}
	}
}
