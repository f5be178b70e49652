/*
 * Drives the main activity's navigation and the home list: bottom tabs, back handling, the bag
 * icon, the search round trip, and the home fragment's paged matches filtered by sex. More matches
 * load when the list is scrolled to its last item. Choosing the women's tab stores the choice in
 * shared preferences and reloads the list.
 */
package com.brivinia.brivinia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brivinia.brivinia.JobTest;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.util.AppUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Bottom tabs, back and the bag icon; the home screen's matches, sex tabs, paging and banners. */
public class HomeJobTest extends JobTest {

    @Test
    public void bottomTabsBackAndBagIcon() {
        launch();
        // a brand page reached from search leaves its name as the last tab's: back on home, the only
        // page, the Home tab shows home and a further tap scrolls it up
        tap(R.id.common_actionbar_home_img);
        SearchFragment search = (SearchFragment) current();
        search.searchEdit.setText("Harbor");
        search.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        search.adapter.getView(0, null, search.gridView).findViewById(R.id.item_home_stag_brandicon).performClick();
        settle();
        assertEquals("brand", currentName());
        activity.onBackPressed();
        activity.onBackPressed();
        settle();
        tab(0);
        assertEquals("home", currentName());
        ListView list = find(R.id.fg_home_stagGv);
        // Scrolling to the bottom and tapping the Home tab again must bring the list back to the
        // top.
        list.setSelection(list.getCount() - 1);
        settle();
        tab(0);
        assertEquals(0, list.getFirstVisiblePosition());

        String[] names = {"classify", "heart", "mine", "home"};
        for (int i = 0; i < names.length; i++) {
            // (i + 1) % 4 visits tabs 1, 2, 3 and then 0, expecting classify, heart, mine and home
            // in that order.
            tab((i + 1) % 4);
            assertEquals(names[i], currentName());
        }

        tap(R.id.common_actionbar_home_right);
        assertEquals("shopbug", currentName());
        tap(R.id.common_actionbar_img);
        assertEquals("home", currentName());

        // The search page's bag icon opens the bag, and back returns to search rather than to
        // home.
        tap(R.id.common_actionbar_home_img);
        assertEquals("search", currentName());
        tap(R.id.common_actionbar_search_right);
        assertEquals("shopbug", currentName());
        activity.onBackPressed();
        settle();
        assertEquals("search", currentName());
        tap(R.id.common_actionbar_search_back);
        assertEquals("home", currentName());
        // Back on home, the only page, does not leave; it shows a toast asking for a second press.
        activity.onBackPressed();
        assertEquals("home", currentName());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void matchesBySexTabWithPagingThenOpenMatch() {
        launch();
        HomeFragment home = (HomeFragment) current();
        // The first page holds 10 matches out of 2 pages. Scrolling to the end loads the last 2,
        // and a further scroll adds none.
        assertEquals(10, home.matches.size());
        assertEquals(2, home.totalPages);
        ListView list = find(R.id.fg_home_stagGv);
        list.setSelection(list.getCount() - 1);
        settle();
        assertEquals(12, home.matches.size());
        list.setSelection(list.getCount() - 1);
        settle();
        assertEquals("no page after the last", 12, home.matches.size());

        TabHost tabs = find(R.id.fg_heart_tabhost);
        TextView women = tabs.getTabWidget().getChildTabViewAt(1).findViewById(android.R.id.title);
        assertEquals("女装", women.getText().toString());
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        settle();
        // The women's tab saves 20 under the "sex" preference and reloads a single page of 9
        // matches, all with ids above 12, so none of the earlier list remains.
        assertEquals(20, AppUtil.getSharedPreferences(activity).getInt("sex", 0));
        assertEquals(9, home.matches.size());
        assertEquals(1, home.totalPages);
        for (Match m : home.matches) {
            assertTrue(Integer.parseInt(m.getMatching_id()) > 12);
        }

        // Card 1's image opens its match page.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.item_home_ls_img).performClick();
        settle();
        assertEquals("match", currentName());
    }
}
