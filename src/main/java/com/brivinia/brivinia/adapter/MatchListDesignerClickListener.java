/*
 * Listener set on a match row's designer icon on every bind. It holds the adapter and row index,
 * and a tap pushes the designer page with that row's designer_id in its bundle.
 */
package com.brivinia.brivinia.adapter;

import android.os.Bundle;
import android.view.View;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.fragment.MatchDesignerFragment;

class MatchListDesignerClickListener implements View.OnClickListener {
  private final MatchListAdapter adapter;
  private final int position;
  MatchListDesignerClickListener(MatchListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  /**
   * Opens the designer page for this row's designer_id. The position was captured at bind time, so
   * the list must not shift before the tap.
   */
  @Override public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putString("", adapter.matches.get(position).getDesigner_id());
    // A new MatchDesignerFragment is built for every tap, under the entry name matchdesigner.
    FragmentNavigator.getInstance().pushPage(
        new NavEntry("matchdesigner", new MatchDesignerFragment()), bundle);
  }
}
