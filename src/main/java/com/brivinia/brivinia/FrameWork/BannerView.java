/*
 * Turns a list of image URLs into a swipeable banner. Each URL gets an inflated page whose image
 * is loaded by ImageLoader, and the pages are kept in pageViews in URL order, with one dot per URL
 * drawn in the indicator layout. The adapter serves those cached views by position, and the
 * page-change listener highlights the dot with the same index. Everything is built in the
 * four-argument constructor; the no-argument one leaves all fields null.
 */
package com.brivinia.brivinia.FrameWork;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerView {

	private Context context;
	private List<String> imageUrls;
	private LayoutInflater inflater;
	private ViewPager viewPager;
	private LinearLayout indicatorLayout;

	private BannerAdapter adapter;
	private ArrayList<View> pageViews;

	public BannerView() {

	}

	public BannerView(Context context, List<String> imageUrls, final ViewPager viewPager, final LinearLayout indicatorLayout) {
		this.context = context;
		this.imageUrls = imageUrls;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.viewPager = viewPager;
		this.indicatorLayout = indicatorLayout;

		adapter = new BannerAdapter();
		pageViews = new ArrayList<View>();
		// With an empty list, no adapter or listener is set and the indicator layout is left as it
		// is.
		if (this.imageUrls.size() > 0) {
			loadImages(this.imageUrls);
			this.viewPager.setAdapter(adapter);
			this.viewPager.setOnPageChangeListener(new BannerPageChangeListener());
		}

		// Marks the first dot; after loadImages, this is the freshly drawn first indicator.
		if (indicatorLayout.getChildCount() > 0)
			indicatorLayout.getChildAt(0).setBackgroundResource(R.mipmap.indicater_checked);
	}

	class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Removes the cached view for the position rather than the passed object; both are the
		 * same view, because instantiateItem returns it.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		/**
		 * Returns the page view itself as the key, which is why isViewFromObject compares by
		 * identity. A failing addView is ignored and the view is still returned.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			try {
				((ViewPager) container).addView(pageViews.get(position));
			} catch (Exception ex) {
				
			}
			return pageViews.get(position);
		}

	}

	class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Dot i matches page i because renderIndicators adds exactly one dot per URL, in list
			// order.
			for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
				if (i == position) {
					indicatorLayout.getChildAt(i).setBackgroundResource(R.mipmap.indicater_checked);
				} else {
					indicatorLayout.getChildAt(i).setBackgroundResource(R.mipmap.indicater_normal);
				}
			}
		}
	}

	private void renderIndicators(List<String> imageUrls) {
		indicatorLayout.removeAllViews();
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView iv = new ImageView(context);
			iv.setBackgroundResource(R.mipmap.indicater_normal);
			// Size and margin are raw pixels: each dot is 20 by 20 with 20 pixels before it.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
			lp.leftMargin = 20;
			iv.setLayoutParams(lp);
			indicatorLayout.addView(iv);
		}
	}

	/**
	 * Each displayImage call loads its image asynchronously into the page's ImageView, using the
	 * application's shared display options.
	 */
	private void loadImages(List<String> imageUrls) {
		for (int i = 0; i < imageUrls.size(); i++) {
			View view = inflater.inflate(R.layout.item_img, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.item_img);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(imageUrls.get(i), imageView, GWApplication.displayImageOptions);
			pageViews.add(view);
		}
		if (imageUrls.size() > 0) {
			renderIndicators(imageUrls);
			adapter.notifyDataSetChanged();
		}
	}
}
