/*
 * Opens the matching page for a tapped style. The Style at the clicked position goes into a Bundle
 * under "style", a visit_style analytics event records its name, and a new MatchingFragment is
 * pushed under the "fengge" entry. position indexes styles directly, so that list must line up
 * with the adapter's rows.
 */
package com.brivinia.brivinia.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.umeng.analytics.MobclickAgent;

class StyleItemClickListener implements AdapterView.OnItemClickListener {

    final ClassifyFragment fragment;

    StyleItemClickListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Bundle b = new Bundle();
        b.putParcelable("style", fragment.styles
                .get(position));
        MobclickAgent.onEvent(fragment.context,
                "visit_style", fragment.styles.get(position).getName());// 友盟
        FragmentNavigator.getInstance().pushPage(
                new NavEntry("fengge", new MatchingFragment()), b);
    }
}
