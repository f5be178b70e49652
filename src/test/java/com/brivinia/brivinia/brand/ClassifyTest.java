/*
 * Exercises the classify screen's three tabs (category tree, A-Z brands, styles) and the screens
 * they open: a sub-category's product grid with its sort tabs, brand pages, the brand search with
 * its history of picks, and a style's match grid. Each test starts from openClassify with the tab
 * it needs, and the page sizes it expects (16 then 17 products, 16 then 17 styles, 8 then 9
 * matches) depend on the rows that moreRows adds. The list checks go through texts and tapText,
 * which see only shown views, so they assert on what is on screen rather than on the adapters.
 */
package com.brivinia.brivinia.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brivinia.brivinia.Model.Banner;
import com.brivinia.brivinia.Model.BaseProduct;
import com.brivinia.brivinia.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The classify screen: its tabs, the category tree, the A-Z brands with search, the styles. */
public class ClassifyTest extends BrandJobTest {

    @Test
    public void tabsDriveThePagerWhichDoesNotSwipe() {
        ClassifyFragment fragment = openClassify(1);
        assertEquals(1, fragment.viewPager.getCurrentItem());
        tapTab(R.id.fg_classify_tabhost, 2);
        assertEquals(2, fragment.viewPager.getCurrentItem());
        // A 300 px swipe to the left would turn a normal ViewPager's page; here the page stays at
        // 2, and only the tabs move it.
        swipe(fragment.viewPager, -300, 0);
        assertEquals(2, fragment.viewPager.getCurrentItem());
        tapTab(R.id.fg_classify_tabhost, 0);
        assertEquals(0, fragment.viewPager.getCurrentItem());
    }

    @Test
    public void categoryTreeOpensOnItsFirstGroupAndTogglesAndRefreshes() {
        ClassifyFragment fragment = openClassify(0);
        // The tree loads with its first group open, so that group's children follow it.
        assertEquals(Arrays.asList("上装", "T恤", "衬衫", "外套", "下装", "鞋包配饰"), texts(fragment.catalogList));
        tapText(fragment.catalogList, "下装");
        tapText(fragment.catalogList, "上装");
        // After the two taps 上装 is closed and 下装 is open, so only 下装's children are listed.
        assertEquals(Arrays.asList("上装", "下装", "裤装", "半身裙", "鞋包配饰"), texts(fragment.catalogList));
        pull(fragment.catalogRefresh);
        // The refresh brings back the layout of the first load, with the first group open again.
        runUntil("the tree as loaded", () -> texts(fragment.catalogList).equals(
                Arrays.asList("上装", "T恤", "衬衫", "外套", "下装", "鞋包配饰")));
        tapText(fragment.catalogList, "衬衫");
        assertEquals("Catalog", currentName());
        // A child category opens the "Catalog" screen, which shows the child's own name.
        assertTrue(texts(current().getView()).contains("衬衫"));
    }

    @Test
    public void subCategoryListsItsProductsByNewestOrPriceWithRefreshAndNextPage() throws Exception {
        // Labels must be set before the screen loads, so the first load already carries them.
        moreLabelsLater("products");
        ClassifyFragment classify = openClassify(0);
        tapText(classify.catalogList, "T恤");
        CatalogFragment fragment = (CatalogFragment) current();
        runUntil("products", () -> fragment.products != null);
        // Newest order puts 129 and 159 first.
        assertEquals(Arrays.asList("129", "159"), prices(fragment).subList(0, 2));
        // Repeated taps on the price tab switch between ascending and descending: the first and
        // third leave 159 off the first page, the second puts it first.
        tapTab(R.id.fg_pl_tabhost, 1);
        runUntil("by price, ascending", () -> !prices(fragment).contains("159"));
        tapTab(R.id.fg_pl_tabhost, 1);
        runUntil("by price, descending", () -> prices(fragment).get(0).equals("159"));
        tapTab(R.id.fg_pl_tabhost, 1);
        runUntil("by price, ascending again", () -> !prices(fragment).contains("159"));
        tapTab(R.id.fg_pl_tabhost, 0);
        runUntil("newest", () -> prices(fragment).subList(0, 2).equals(Arrays.asList("129", "159")));
        // The first page holds 16 products and the next page adds the 17th.
        assertEquals(16, fragment.products.size());
        failNextPage(fragment.gridView);
        scrollUntil(fragment.gridView, "the next page", () -> fragment.products.size() == 17);
        // Checked after scrolling, when cards have been bound to later rows that carry two labels.
        assertLabels(fragment.gridView);
        pull(fragment.ptrLayout);
        runUntil("the first page again", () -> fragment.products.size() == 16);
    }

    private static List<String> prices(CatalogFragment fragment) {
        List<String> prices = new ArrayList<>();
        for (BaseProduct product : fragment.products) {
            prices.add(product.getPrice());
        }
        return prices;
    }

    @Test
    public void brandsListAToZWithSideBarRefreshBannerAndBrandPages() {
        ClassifyFragment fragment = openClassify(1);
        // A section letter comes before the brands it heads.
        assertEquals(Arrays.asList("A", "Alder", "B"), texts(fragment.brandList).subList(0, 3));
        // A refresh replaces the adapter object, so the wait compares references instead of
        // contents, which stay the same.
        Object adapter = fragment.brandList.getAdapter();
        pull(fragment.brandRefresh);
        runUntil("brands again", () -> fragment.brandList.getAdapter() != adapter);

        View sideBar = fragment.brandNormalView.findViewById(R.id.view_pp_sidebar);
        long t = SystemClock.uptimeMillis();
        // The sidebar is split into 26 equal slots for A to Z; 6.5 / 26 of its height is the
        // middle of the seventh slot, G, so the list jumps to the G section.
        float g = sideBar.getHeight() * 6.5f / 26;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, g, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, g, 0));
        run();
        assertEquals(Arrays.asList("G", "Granite"), texts(fragment.brandList).subList(0, 2));
        tapText(fragment.brandList, "Granite");
        assertEquals("brand", currentName());
        assertEquals("7", current().getArguments().getString("id"));
        back();

        ((ViewGroup) fragment.brandBanner.getChildAt(0)).getChildAt(0).performClick();
        run();
        assertEquals("bannerweb", currentName());
        assertEquals("品牌周", current().getArguments().<Banner>getParcelable("banner").getTitle());
    }

    @Test
    public void brandSearchFiltersOnSearchKeysAndKeepsTheLastFivePicks() {
        ClassifyFragment fragment = openClassify(1);
        int brandRows = fragment.brandList.getAdapter().getCount();
        tapText(fragment.brandNormalView, "Search");
        ListView history = fragment.searchHistoryView.findViewById(R.id.view_classify_brand_search_historyls);
        assertTrue(history.getAdapter().isEmpty());
        type(fragment, "an");
        // Results are matched on each brand's search keys rather than its shown name, and are
        // grouped under section letters.
        assertEquals(Arrays.asList("B", "Birch Lane", "G", "Granite"), texts(fragment.searchResultList));
        // Six picks are made, one more than the history keeps.
        for (String[] pick : new String[][] {{"aed", "Alder"}, {"bhx", "Birch Lane"}, {"gl", "Cobalt"},
                {"sq", "Dune"}, {"yj", "Ember"}, {"JYX", "Fern & Oak"}}) {
            type(fragment, pick[0]);
            tapText(fragment.searchResultList, pick[1]);
            assertEquals("brand", currentName());
            back();
            run();
        }
        type(fragment, "");
        // The history lists picks newest first and keeps only the last five, so Alder, the first
        // pick, has dropped out; a clear action follows the rows.
        assertEquals(Arrays.asList("Fern & Oak", "Ember", "Dune", "Cobalt", "Birch Lane", "清除搜索历史"), texts(history));
        tapText(history, "Dune");
        // A history row opens the brand page of that brand, "4" for Dune.
        assertEquals("4", current().getArguments().getString("id"));
        back();
        tapText(history, "清除搜索历史");
        assertTrue(history.getAdapter().isEmpty());

        type(fragment, "zzz");
        assertTrue(fragment.searchResultList.getAdapter().isEmpty());
        // Cancel brings back the normal view with the brand list at its original row count.
        tapText(fragment.getView(), "Cancel");
        assertTrue(fragment.brandNormalView.isShown());
        assertEquals(brandRows, fragment.brandList.getAdapter().getCount());
    }

    @Test
    public void stylesLoadAfterOpeningPageOnAndOpenTheirMatches() throws Exception {
        moreLabelsLater("matches");
        ClassifyFragment fragment = openClassify(2);
        runUntil("styles", () -> fragment.styles != null);
        // Opening on the styles tab loads 16 styles; the next page adds the 17th and the refresh
        // returns to 16.
        assertEquals(16, fragment.styleList.getAdapter().getCount());
        scrollUntil(fragment.styleList, "the next page of styles", () -> fragment.styles.size() == 17);
        pull(fragment.styleRefresh);
        runUntil("styles again", () -> fragment.styles.size() == 16);

        fragment.styleList.performItemClick(fragment.styleList.getChildAt(0), 0, 0);
        run();
        assertEquals("fengge", currentName());
        MatchingFragment matching = (MatchingFragment) current();
        assertTrue(texts(matching.getView()).contains("简约"));
        runUntil("matches", () -> matching.matches != null);
        // The style's first page holds 8 matches and its next page adds the 9th.
        assertEquals(8, matching.matches.size());
        scrollUntil(matching.gridView, "the next page of matches", () -> matching.matches.size() == 9);
        // Scrolling on to the last position makes the grid bind its end rows before assertLabels
        // runs.
        scrollUntil(matching.gridView, "its end", () -> matching.gridView.getLastVisiblePosition() == matching.gridView.getCount() - 1);
        assertLabels(matching.gridView);
        pull(matching.refreshLayout);
        runUntil("matches again", () -> matching.matches.size() == 8);
    }

    @Test
    public void cardsOpenTheirProductMatchDesignerOrBrand() {
        ClassifyFragment classify = openClassify(0);
        tapText(classify.catalogList, "T恤");
        CatalogFragment catalog = (CatalogFragment) current();
        runUntil("products", () -> catalog.products != null);
        assertEquals("product", tapCard(catalog.gridView, R.id.item_home_stag_img));
        assertEquals("brand", tapCard(catalog.gridView, R.id.item_home_stag_brandicon));
        // tapCard goes back after each tap, so this back() leaves the catalog for the classify
        // screen.
        back();
        tapTab(R.id.fg_classify_tabhost, 2);
        runUntil("styles", () -> classify.styles != null);
        classify.styleList.performItemClick(classify.styleList.getChildAt(0), 0, 0);
        run();
        MatchingFragment matching = (MatchingFragment) current();
        runUntil("matches", () -> matching.matches != null);
        assertEquals("match", tapCard(matching.gridView, R.id.item_home_stag_img));
        assertEquals("matchdesigner", tapCard(matching.gridView, R.id.item_home_stag_icon));
    }

    /** Taps the view of this id on the first card, notes the screen it opens and goes back. */
    private String tapCard(ViewGroup grid, int id) {
        grid.getChildAt(0).findViewById(id).performClick();
        run();
        String opened = currentName();
        back();
        return opened;
    }

    private void type(ClassifyFragment fragment, String text) {
        // setText fires the field's text listeners, and run() lets the resulting filter show.
        fragment.searchEdit.setText(text);
        run();
    }
}
