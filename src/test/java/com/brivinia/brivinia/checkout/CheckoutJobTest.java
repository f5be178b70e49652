/*
 * Shared steps of the checkout tests: reaching a match's select sheet from home, opening the bag,
 * reaching the settlement summary as the logged-in user, and finding or tapping list rows by their
 * texts. The h1000dp qualifier makes the screen tall, and row and tapText search only laid-out
 * child views, so every line of a list must be on screen. texts joins every visible TextView with
 * "|", empty ones included, so a caller can match a whole field as "|x|".
 */
package com.brivinia.brivinia.checkout;

import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivinia.brivinia.JobTest;
import com.brivinia.brivinia.R;

import org.robolectric.annotation.Config;


/**
 * Steps shared by the bag, settlement and payment tests; a tall screen shows every line.
 */
@Config(qualifiers = "h1000dp")
public abstract class CheckoutJobTest extends JobTest {

    /** From home: the first match (oxford shirt, trousers, sold-out derby shoes), its buy button. */
    protected void openSelect() {
        ListView home = find(R.id.fg_home_stagGv);
        // getView with a null convertView builds a detached row for the first data position, just
        // past the headers, and its image is clicked without the list having to lay out or scroll.
        home.getAdapter().getView(home.getHeaderViewsCount(), null, home)
                .findViewById(R.id.item_home_ls_img).performClick();
        waitUntil("match", () -> text(R.id.fg_match_price).length() > 0);
        tap(R.id.fg_match_buy);
    }

    /** The bag icon of the home bar, then the bag's lines. */
    protected ListView openBag() {
        tap(R.id.common_actionbar_home_right);
        return bagLines();
    }

    protected ListView bagLines() {
        ListView list = find(R.id.fg_shopbag_lv);
        // Waits until every adapter row has a child view, which row and tapRow rely on.
        waitUntil("bag", () -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
        return list;
    }

    /** The demo user buys the first match's oxford shirt and trousers (798) now. */
    protected void settlement() {
        // Logs in before launch, so the app starts as the logged-in user.
        logIn();
        launch();
        openSelect();
        tap(R.id.fg_select_gobuy);
        waitForSummary();
    }

    protected void waitForSummary() {
        waitUntil("summary", () -> text(R.id.fg_st_finalprice).length() > 0
                && ((ViewGroup) find(R.id.fg_st_address)).getChildCount() > 0);
    }

    /** The shown texts in a view, joined by "|". */
    protected static String texts(View view) {
        // Starts with "|" so every text, including the first, is enclosed in bars, for example
        // "|a|b|".
        StringBuilder texts = new StringBuilder("|");
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // Only the view's own visibility is checked; since the walk stops at a hidden view, its
        // children are never reached.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The list row that shows the text. */
    protected View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // fail throws, so the null return is never reached.
        fail("no row with " + text + " in " + texts(list));
        return null;
    }

    /** Taps the view inside the row that shows exactly this text. */
    protected void tapText(View row, String text) {
        // Clicks every TextView in the subtree whose text equals the given one, each followed by
        // settle(); with no match nothing is tapped.
        if (row instanceof TextView && ((TextView) row).getText().toString().equals(text)) {
            row.performClick();
            settle();
            return;
        }
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            tapText(((ViewGroup) row).getChildAt(i), text);
        }
    }

    protected void tapRow(ListView list, String text) {
        View row = row(list, text);
        // The position comes from the row view and the id is always 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
        settle();
    }
}
