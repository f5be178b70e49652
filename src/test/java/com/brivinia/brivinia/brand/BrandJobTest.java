/*
 * Base of the brand-area tests: before each test it enlarges the backend's rows, and it offers the
 * steps those tests chain, such as opening classify, tapping tabs and texts, swiping, scrolling
 * until a condition holds, making a next page fail and pulling to refresh. Every step ends in
 * run(), which passes 1.2 s, so a caller can assert right after a step and needs runUntil only
 * where loading takes longer. shown and texts walk the view tree depth-first and skip anything not
 * shown, so text on hidden pages or in collapsed groups is never found.
 */
package com.brivinia.brivinia.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import com.brivinia.brivinia.JobTest;
import com.brivinia.brivinia.Model.BaseProduct;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.util.HttpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;

/**
 * Steps of the classify, category, style and brand jobs. The app's clock runs in frames here, as
 * the pull-to-refresh header animates until time passes. The backend holds more rows than its seed
 * so that lists have a next page: 17 men's T恤 of Alder, 9 men's 简约 matches, 17 styles.
 */
public abstract class BrandJobTest extends JobTest {

    /**
     * Runs before every test of the subclasses, so each one starts with the enlarged product,
     * match and style lists.
     */
    @Before
    @SuppressWarnings("unchecked")
    public void moreRows() throws Exception {
        // Adds 15 copies of product "1" with ids "911" to "9115" and 5 copies of match "2" with
        // ids "921" to "925"; for example i = 3 on product "1" gives id "913".
        copy((Map<String, JsonObject>) backend("products"), "1", "product_id", 15);
        copy((Map<String, JsonObject>) backend("matches"), "2", "matching_id", 5);
        JsonArray styles = ((JsonObject) backend("seed")).getAsJsonArray("styles");
        // Appends 13 copies cycling over the first four styles (i % 4 gives 0, 1, 2, 3, 0, …);
        // indices 0 to 3 never change as the array grows, so only original styles are copied, and
        // the seed must hold at least four.
        for (int i = 0; i < 13; i++) {
            styles.add(styles.get(i % 4).deepCopy());
        }
    }

    /**
     * deepCopy keeps edits off the source row; both "id" and the table's own key field get the new
     * id, and the map key matches it, so the copy is found by either.
     */
    private static void copy(Map<String, JsonObject> rows, String id, String key, int n) {
        for (int i = 1; i <= n; i++) {
            JsonObject row = rows.get(id).deepCopy();
            row.addProperty("id", "9" + id + i);
            row.addProperty(key, "9" + id + i);
            rows.put("9" + id + i, row);
        }
    }

    /** Gives the backend's first half of rows one label and the rest two, so that cards taken again for later rows show more. */
    @SuppressWarnings("unchecked")
    protected static void moreLabelsLater(String rows) throws Exception {
        Map<String, JsonObject> all = (Map<String, JsonObject>) backend(rows);
        // Labels are assigned in the map's iteration order: with 17 rows, size / 2 is 8, so rows 0
        // to 7 get one label and rows 8 to 16 get two. Callers must run this before the screen
        // loads its rows.
        int i = 0;
        for (JsonObject row : all.values()) {
            JsonArray labels = new JsonArray();
            labels.add("新品");
            if (i++ >= all.size() / 2) {
                labels.add("热卖");
            }
            row.add("labels", labels);
        }
    }

    /** Each card shown shows as many labels as its row has, two at most. */
    protected static void assertLabels(AdapterView<?> grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            // Only cards that have the second label view are checked, so other kinds of children
            // in the grid are skipped.
            if (card.findViewById(R.id.item_home_stag_tv2) != null) {
                // Child index plus the first visible position gives the adapter position of the
                // card, so the check holds after scrolling, when cards are bound to later rows.
                Object row = grid.getItemAtPosition(grid.getFirstVisiblePosition() + i);
                // Rows that are not a Match are cast to BaseProduct; the two types keep their
                // labels behind different getters.
                String[] labels = row instanceof Match ? ((Match) row).getLabels() : ((BaseProduct) row).getLabels();
                assertEquals(labels.length > 0, card.findViewById(R.id.item_home_stag_tv1).getVisibility() == View.VISIBLE);
                assertEquals(labels.length > 1, card.findViewById(R.id.item_home_stag_tv2).getVisibility() == View.VISIBLE);
            }
        }
    }

    /** Runs 1.2 s in frames, then on until the condition holds. */
    protected void runUntil(String what, Callable<Boolean> condition) {
        // Passes a fixed 1.2 s first, so the condition is not tested before the step that was just
        // taken has had time to start.
        run();
        animateUntil(what, condition);
    }

    protected void run() {
        pass(1200);
    }

    /** Opens the classify screen from the bottom bar on the tab of this index. */
    protected ClassifyFragment openClassify(int tab) {
        launch();
        ((ViewGroup) activity.findViewById(R.id.main_menu)).getChildAt(1).performClick();
        ClassifyFragment fragment = (ClassifyFragment) current();
        // Waits until the category list, the brand list and the banners have all loaded, so that
        // whichever tab the caller picks is already filled.
        runUntil("categories and brands", () -> fragment.catalogList.getChildCount() > 0
                && fragment.brandList.getChildCount() > 0 && fragment.banners != null);
        tapTab(R.id.fg_classify_tabhost, tab);
        return fragment;
    }

    /** The system back key. */
    protected void back() {
        // Calls onBackPressed directly instead of sending a key event, then runs frames so the
        // previous screen is back before the next step.
        activity.onBackPressed();
        run();
    }

    protected void tapTab(int tabHost, int index) {
        ((TabHost) find(tabHost)).getTabWidget().getChildAt(index).performClick();
        run();
    }

    /** Taps the shown text: the view that handles the tap, or the list row that holds it. */
    protected void tapText(View root, String text) {
        // Fails with every shown text listed, which points to what was on screen instead.
        View view = shown(root, text);
        if (view == null) {
            fail("no " + text + " in " + texts(root));
        }
        // Climbs from the matched text to the first ancestor with a click listener or to the row
        // that sits directly in an AdapterView; for an expandable category, for example, the row
        // gets an item click rather than a tap on its TextView.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // The position comes from the row view and the id from the adapter, as a real item
            // click would pass them.
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        run();
    }

    private static View shown(View view, String text) {
        // isShown is false when this view or any ancestor is hidden, so the whole subtree of a
        // hidden view is skipped.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // The instanceof test sits in the loop condition, so leaf views simply skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts shown in the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Empty texts are left out and a parent's text comes before its children's, giving layout
        // order.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** A finger drawn over the view by dx, dy pixels from near its edge, then lifted. */
    protected void swipe(View view, int dx, int dy) {
        // All events share the down time t and are spaced in synthetic time, not real time.
        long t = SystemClock.uptimeMillis();
        // The finger starts 5 px from the edge it moves away from, or at the centre when there is
        // no horizontal movement, so a full-height swipe stays inside the view; for a 400 px tall
        // view and dy = -390, y starts at 395 and ends at 5.
        float x = dx < 0 ? view.getWidth() - 5 : dx > 0 ? 5 : view.getWidth() / 2f;
        float y = dy < 0 ? view.getHeight() - 5 : 5;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 40 ms apart move the finger by a tenth of dx and dy each, and the lift at 400
        // ms lands on the end point.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE,
                    x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        run();
    }

    /** Pushes the list up a screenful at a time until the condition holds. */
    protected void scrollUntil(View list, String what, Callable<Boolean> condition) throws Exception {
        // At most 12 screenfuls; the loop stops as soon as the condition holds, and runUntil then
        // waits for any load that the last swipe started.
        for (int i = 0; i < 12 && !condition.call(); i++) {
            swipe(list, 0, -(list.getHeight() - 10));
        }
        runUntil(what, condition);
    }

    /** Pushes the list up six screenfuls with the backend out of reach, so that its next page fails, then back down one. */
    protected void failNextPage(View list) {
        // HttpUtil.baseUrl is static, so every request made during these six swipes goes to the
        // "gone/" path of the server; it is restored before the swipe back down, and callers
        // follow with scrollUntil to show that the next page still loads after the failed try.
        HttpUtil.baseUrl = server.baseUrl + "gone/";
        for (int i = 0; i < 6; i++) {
            swipe(list, 0, -(list.getHeight() - 10));
        }
        HttpUtil.baseUrl = server.baseUrl;
        swipe(list, 0, list.getHeight() - 10);
    }

    /** Pulls the list down until it is at its top, then once more and lets go: a refresh, to its end. */
    protected void pull(PtrFrameLayout refreshLayout) {
        // canScrollVertically(-1) is true while the content is not at its top; up to 12 downward
        // swipes bring it there.
        for (int i = 0; i < 12 && refreshLayout.getContentView().canScrollVertically(-1); i++) {
            swipe(refreshLayout, 0, refreshLayout.getHeight() - 10);
        }
        // A further 400 px pull from the top starts the refresh, and the wait ends only when the
        // layout is at rest, so callers can check the reloaded data at once.
        swipe(refreshLayout, 0, 400);
        animateUntil("the refresh", () -> atRest(refreshLayout));
    }
}
