/*
 * Opens the designer page when the designer icon of a match row in ProductAdapter is tapped.
 */
package com.brivinia.brivinia.adapter;

import android.os.Bundle;
import android.view.View;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.fragment.MatchDesignerFragment;

class DesignerClickListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final int position;

    DesignerClickListener(ProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The designer id goes under the same bundle key that MatchDesignerClickListener uses, so
        // both routes give MatchDesignerFragment its data the same way.
        bundle.putString("", adapter.products.get(position).getDesigner_id());
        FragmentNavigator.getInstance().pushPage(new NavEntry("matchdesigner", new MatchDesignerFragment()), bundle);
    }
}
