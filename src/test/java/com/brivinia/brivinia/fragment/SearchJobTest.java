/*
 * Exercises the search page reached from the home action bar: suggestions shown while typing, a
 * search started by a suggestion or by Enter, the price-sort tab, pull-to-refresh, and loading the
 * next page on scroll. Results are read from the fragment's own fields (keyword, products,
 * adapter, pageCount). Each later step in a test builds on the result count found after its first
 * search.
 */
package com.brivinia.brivinia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;

import com.brivinia.brivinia.JobTest;
import com.brivinia.brivinia.Model.BaseProduct;
import com.brivinia.brivinia.R;

import org.junit.Test;

/** Search: suggestions while typing, a suggestion or Enter searches, price sort, refresh, results. */
public class SearchJobTest extends JobTest {

    private SearchFragment openSearch() {
        launch();
        tap(R.id.common_actionbar_home_img);
        assertEquals("search", currentName());
        return (SearchFragment) current();
    }

    /** The results are all there, in ascending (or descending) price. */
    private void assertSorted(SearchFragment search, int count, boolean ascending) {
        assertEquals(count, search.products.size());
        // Compares each price with the one before it, parsed as doubles; equal neighbours pass in
        // either order, and a count of 0 or 1 checks nothing.
        for (int i = 1; i < count; i++) {
            double before = Double.parseDouble(search.products.get(i - 1).getPrice());
            double price = Double.parseDouble(search.products.get(i).getPrice());
            assertTrue(ascending ? before <= price : before >= price);
        }
    }

    @Test
    public void typingSuggestsAndASuggestionSearches() {
        SearchFragment search = openSearch();
        search.searchEdit.setText("衬");
        settle();
        ListView suggestions = find(R.id.fg_search_lv);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals("衬衫", suggestions.getAdapter().getItem(0));

        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        settle();
        assertEquals("衬衫", search.keyword);
        assertTrue(search.adapter.getCount() > 0);
        // Rows whose product_type is "20" open the match page, and the others open the product
        // page; the last row of each kind is opened. Every row must also carry photo_name equal to
        // product_photo.
        int product = -1, match = -1;
        for (int i = 0; i < search.products.size(); i++) {
            BaseProduct p = search.products.get(i);
            assertEquals(p.getPhoto_name(), p.getProduct_photo());
            if ("20".equals(p.getProduct_type())) {
                match = i;
            } else {
                product = i;
            }
        }
        openResult(search, product);
        assertEquals("product", currentName());
        activity.onBackPressed();
        settle();
        openResult(search, match);
        assertEquals("match", currentName());
    }

    private void openResult(SearchFragment search, int position) {
        search.adapter.getView(position, null, search.gridView).findViewById(R.id.item_home_stag_img).performClick();
        settle();
    }

    @Test
    public void enterSearchesPriceSortTogglesRefreshKeepsItNextPageAppends() {
        SearchFragment search = openSearch();
        search.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        // Enter on an empty field leaves products null, so no search ran.
        assertNull("an empty field searches nothing", search.products);
        search.searchEdit.setText("T");
        settle();
        ListView suggestions = find(R.id.fg_search_lv);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        search.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        assertEquals("T", search.keyword);
        assertEquals("the results hide the suggestions", View.GONE, suggestions.getVisibility());
        int count = search.products.size();
        assertTrue(count > 1);

        TabWidget tabs = ((android.widget.TabHost) find(R.id.fg_search_tab)).getTabWidget();
        // Repeated taps on the price tab alternate the order, ascending first; the count must stay
        // the same throughout.
        boolean[] ascending = {true, false, true};
        for (boolean order : ascending) {
            tabs.getChildTabViewAt(1).performClick();
            settle();
            assertSorted(search, count, order);
        }
        // products is cleared so the refresh must reload it. The reloaded list keeps the ascending
        // order left by the third tap.
        search.products = null;
        drag(search.ptrFrame, 10, 340);
        assertTrue(search.ptrFrame.isRefreshing());
        animateUntil("the refresh", () -> atRest(search.ptrFrame));
        assertSorted(search, count, true);
        assertFalse(search.ptrFrame.isRefreshing());

        // The app sends the page number under an emptied key, so the backend answers all results
        // as one page; here it announces a second one, as a backend that pages would.
        search.pageCount = 2;
        // An upward drag on the grid reaches the end and loads page 2, appending as many results
        // again. Loading then ends with loadingMore false and no footer left.
        drag(search.gridView, 340, 40);
        settle();
        assertEquals(2 * count, search.products.size());
        assertEquals(2 * count, search.adapter.getCount());
        assertFalse(search.loadingMore);
        assertEquals(0, search.gridView.getFooterViewsCount());
    }
}
