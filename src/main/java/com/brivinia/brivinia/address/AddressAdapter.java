/*
 * Binds a list of Address records to list rows. Each row is inflated from item_address_lv once,
 * and its child views are cached in a holder kept as the view's tag. A row shows the name, mobile,
 * area and detail text, plus a check mark that appears when the record's default flag is not
 * empty. The list is held by reference, so callers that change it or swap it through setAddresses
 * must call notifyDataSetChanged before rows update.
 */
package com.brivinia.brivinia.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivinia.brivinia.Model.Address;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.util.StringUtil;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<Address> addresses;

	public List<Address> getAddresses() {
		return addresses;
	}

	public void setAddresses(List<Address> addresses) {
		this.addresses = addresses;
	}

	public AddressAdapter(Context context, List<Address> addresses) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can exist before data arrives. getItem
		// and getView still assume a non-null list and a position below this count.
		return addresses == null ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id follows the slot rather than the address
		// when entries are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder;
		// Only a fresh row is inflated and searched with findViewById. A recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new AddressViewHolder();
			convertView = inflater.inflate(R.layout.item_address_lv, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_add_lv_name);
			holder.mobileView = (TextView) convertView
					.findViewById(R.id.item_add_lv_mobile);
			holder.areaView = (TextView) convertView
					.findViewById(R.id.item_add_lv_addzone);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.item_add_lv_adddetail);
			holder.checkedView = (ImageView) convertView
					.findViewById(R.id.item_add_lv_checked);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		holder.nameView.setText(addresses.get(position).getName());
		holder.mobileView.setText(addresses.get(position).getMobile());
		holder.areaView.setText(addresses.get(position).getArea_name());
		holder.detailView.setText(addresses.get(position).getAddress());
		// Both branches set the visibility because a recycled row may still carry the previous
		// row's check-mark state.
		if (StringUtil.isEmpty(addresses.get(position).getIs_default())) {
			holder.checkedView.setVisibility(View.GONE);
		} else {
			holder.checkedView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class AddressViewHolder {
		TextView nameView;
		TextView mobileView;
		TextView areaView;
		TextView detailView;
		ImageView checkedView;
	}

}
