/*
 * Feeds a list of OrderMemo entries to a list view, inflating item_memo_lv only when no recycled
 * row is given and caching its three child views in a ViewHolder stored as the row's tag. Each row
 * shows the memo's content and create time. Only position 0 shows the memo_latest image. getCount
 * tolerates a null list, but getItem and getView index into it directly.
 */
package com.brivinia.brivinia.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivinia.brivinia.Model.OrderMemo;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderMemoAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<OrderMemo> memos;
	
	public OrderMemoAdapter(Context context, List<OrderMemo> memos) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.memos = memos;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view has no positions to request.
		return memos == null ? 0 : memos.size();
	}

	@Override
	public Object getItem(int position) {
		return memos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_memo_lv, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_memo_lv_img);
			holder.detailView = (TextView) convertView.findViewById(R.id.item_meomo_lv_detail);
			holder.timeView = (TextView) convertView.findViewById(R.id.item_meomo_lv_time);
			// The holder is attached as the tag so that later calls with this recycled row skip
			// the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set visibility because a recycled row may still show the image from
		// position 0; INVISIBLE keeps the image's space so the text lines up in every row.
		if (position == 0) {
			ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.memo_latest, holder.imageView, GWApplication.displayImageOptions);
			holder.imageView.setVisibility(View.VISIBLE);
		} else {
			holder.imageView.setVisibility(View.INVISIBLE);
		}
		holder.detailView.setText(memos.get(position).getContent());
		holder.timeView.setText(memos.get(position).getCreate_time());
		return convertView;
	}
	
	class ViewHolder {
		ImageView imageView;
		TextView detailView, timeView;
	}
}
