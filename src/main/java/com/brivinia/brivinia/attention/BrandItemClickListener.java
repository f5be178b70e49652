/*
 * Opens the brand page for a tapped row. It reads the brand id at that position from the
 * fragment's brands list, puts it in a Bundle, and pushes a new BrandFragment under the "brand"
 * tag.
 */
package com.brivinia.brivinia.attention;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.brand.BrandFragment;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final AttentionFragment owner;

    BrandItemClickListener (AttentionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        // The position indexes owner.brands. This works because BrandResponseHandler builds the
        // adapter on that same list, so row order matches.
        bundle.putString("", owner.brands.get(position).getBrand_id());
        bundle.putString("id", owner.brands.get(position).getBrand_id());
        FragmentNavigator.getInstance().pushPage(
                new NavEntry("brand", new BrandFragment()), bundle);
    }
}
