/*
 * Opens the designer page from a MatchAdapter row's designer icon, but only when that adapter
 * allows designer clicks.
 */
package com.brivinia.brivinia.adapter;

import android.os.Bundle;
import android.view.View;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.fragment.MatchDesignerFragment;

class MatchDesignerClickListener implements View.OnClickListener {
    final MatchAdapter adapter;
    final int position;

    MatchDesignerClickListener(MatchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        // The flag is checked on each tap, so the value the adapter was built with decides. When
        // it is false, the tap does nothing.
        if (adapter.designerClickable) {
            Bundle bundle = new Bundle();
            bundle.putString("", adapter.matches.get(position).getDesigner_id());
            FragmentNavigator.getInstance().pushPage(new NavEntry("matchdesigner", new MatchDesignerFragment()), bundle);
        }
    }

}
