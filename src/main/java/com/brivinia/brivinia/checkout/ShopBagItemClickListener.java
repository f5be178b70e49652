/*
 * Opens the product detail page for a tapped cart row, pushing a new ProductDetailFragment whose
 * Bundle carries the row's product id, including under the key "id".
 */
package com.brivinia.brivinia.checkout;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.match.ProductDetailFragment;

class ShopBagItemClickListener implements AdapterView.OnItemClickListener {

	final ShopBagFragment shopBagFragment;

	ShopBagItemClickListener(ShopBagFragment fragment) {
		shopBagFragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes shopBagFragment.products directly, so that list must hold the rows in
		// display order.
		Bundle bundle = new Bundle();
		bundle.putString(
				"",
				shopBagFragment.products.get(position).getProduct_id());
		bundle.putString("id", shopBagFragment.products.get(position).getProduct_id());
		FragmentNavigator.getInstance().pushPage(
				new NavEntry("product", new ProductDetailFragment()),
				bundle);
	}

}
