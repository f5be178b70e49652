/*
 * Opens a match's detail page when a cell of the product page's match grid is tapped. The tapped
 * position indexes fragment.matches, so that list must already be filled by the product response
 * and must keep the grid's cell order.
 */
package com.brivinia.brivinia.match;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;

class MatchItemClickListener implements AdapterView.OnItemClickListener {

    final ProductDetailFragment fragment;

    MatchItemClickListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle =new Bundle();
        bundle.putString("id", fragment.matches.get(position).getMatching_id());
        FragmentNavigator.getInstance().pushPage(new NavEntry("match", new MatchDetailFragment()),bundle);
    }
}
