/*
 * Binds matches to a staggered grid through a MatchAdapter and sets the grid's height to an
 * estimate of its full content, computed once at construction.
 */
package com.brivinia.brivinia.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.etsy.android.grid.StaggeredGridView;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.util.ScreenUtils;

import java.util.List;

public class StaggeredMatchLayout {
  private Context context;
  private StaggeredGridView gridView;
  private MatchAdapter gridAdapter;
  private List<Match> matches;

  public StaggeredMatchLayout(Context context, StaggeredGridView gridView, List<Match> matches) {
    this.context = context;
    this.gridView = gridView;
    this.matches = matches;
    initGrid();
  }

  private void initGrid() {
    gridAdapter = new MatchAdapter(context, matches);
    gridView.setAdapter(gridAdapter);
    gridView.setLayoutParams(
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            computeGridHeight()));
  }

  // Sums the item heights of each of the two columns and returns the taller one plus padding.
  private int computeGridHeight() {
    int column1Height = 0;
    int column2Height = 0;
    for (int i = 0; i < matches.size(); i++) {
      // Column width is the screen width less three 9dp gaps, halved; if 9dp is 18px on a 1080px
      // screen, a column is 513px, so an item 513 wide and 1026 high gets coef 1.
      float coef = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(context, 9.0F) * 3) / 2
          / Float.parseFloat(matches.get(i).getWidth());
      float currHeight = coef * Float.parseFloat(matches.get(i).getHeight());
      // Items alternate by index, even to the first column and odd to the second, whatever their
      // heights.
      if (i%2 != 0) {
        column2Height += (int) currHeight + ScreenUtils.dpToPx(context, 108.0F);
      } else {
        column1Height += (int) currHeight + ScreenUtils.dpToPx(context, 108.0F);
      }
    }
    // With an empty list only the 46dp padding is returned.
    return column2Height > column1Height ? ScreenUtils.dpToPx(context, 46.0F) + column2Height : ScreenUtils.dpToPx(context, 46.0F) + column1Height;
  }
}
