/*
 * Opens the product detail page for a tapped grid item, passing the product id with the match and
 * designer ids and logging a visit_product_from_set event.
 */
package com.brivinia.brivinia.match;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.umeng.analytics.MobclickAgent;

class MatchProductClickListener implements AdapterView.OnItemClickListener {
    final MatchDetailFragment fragment;

    MatchProductClickListener(MatchDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index,
                            long id) {
        Bundle args = new Bundle();
        // index is the grid position; it lines up with products because the grid adapter was built
        // from this same list, and products and match must already be loaded.
        args.putString("id", fragment.products.get(index).getProduct_id());
        args.putString("matching_id", fragment.match.getMatching_id());
        args.putString("designer_id", fragment.match.getDesigner_id());
        MobclickAgent.onEvent(fragment.context, "visit_product_from_set", fragment.products.get(index).getProduct_id());
        FragmentNavigator.getInstance().pushPage(
                new NavEntry("product", new ProductDetailFragment()),
                args);
    }
}
