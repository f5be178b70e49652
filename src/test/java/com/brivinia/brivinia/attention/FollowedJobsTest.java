/*
 * Drives the followed screen, reached through the attention entry on the fourth bottom tab,
 * through three journeys: a logged-in user opening a followed brand, the designers tab opening a
 * followed designer, and a guest whose follows are written before launch and later grow.
 * openFollowed and tapRow are the shared steps. Each test launches on its own, and a guest's
 * follows must be stored before launch() so that the first load of the lists already sees them.
 */
package com.brivinia.brivinia.attention;

import static com.brivinia.brivinia.heart.HeartJobsTest.followBrands;
import static com.brivinia.brivinia.heart.HeartJobsTest.followDesigners;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivinia.brivinia.JobTest;
import com.brivinia.brivinia.R;

import org.junit.Test;

/** Followed brands and designers, opened from mine. */
public class FollowedJobsTest extends JobTest {

    @Test
    public void aFollowedBrandOpensItsPage() {
        launch();
        logIn();
        AttentionFragment followed = openFollowed();
        // Waits rather than asserts, since the list fills only after its load completes; tapRow
        // reads getChildAt(0), so row 0 must already be laid out.
        waitUntil("brands", () -> followed.brandList.getCount() == 2);
        tapRow(followed.brandList, 0);
        assertEquals("brand", currentName());
        waitUntil("brand page", () -> text(R.id.fg_pp_info).equals("北欧日常"));
    }

    @Test
    public void theDesignersTabListsTheFollowedDesignersAndOpensOne() {
        launch();
        logIn();
        AttentionFragment followed = openFollowed();
        ((ViewGroup) find(android.R.id.tabs)).getChildAt(1).performClick();
        pass(600);
        assertEquals(1, followed.viewPager.getCurrentItem());
        waitUntil("designers", () -> followed.designerList.getCount() == 1);
        // Reads the name from the laid-out row view, so it checks what the adapter actually bound
        // and not only the data list.
        TextView name = followed.designerList.getChildAt(0).findViewById(R.id.item_at_dpslv_name);
        assertEquals("林夏", name.getText().toString());
        tapRow(followed.designerList, 0);
        assertEquals("matchdesigner", currentName());
        waitUntil("designer page", () -> text(R.id.fg_match_design_name).equals("林夏"));
    }

    @Test
    public void aGuestSeesTheLocallyFollowedOnesAndPullsToRefresh() throws Exception {
        // The guest's follows are written before launch, so the lists open with exactly one
        // designer and one brand.
        followDesigners("2");
        followBrands("3");
        launch();
        AttentionFragment followed = openFollowed();
        waitUntil("lists", () -> followed.brandList.getCount() == 1 && followed.designerList.getCount() == 1);
        assertEquals("3", followed.brands.get(0).getBrand_id());
        assertEquals("周默", followed.designers.get(0).getNickname());
        // Seven more brands and one more designer are added while the screen is open; they appear
        // only after a refresh: 1 + 7 = 8 brands, 1 + 1 = 2 designers.
        followBrands("1", "2", "4", "5", "6", "7", "8");
        followDesigners("4");
        drag(followed.brandRefresh, 10, 300);
        animateUntil("brands refresh", () -> followed.brandList.getCount() == 8 && atRest(followed.brandRefresh));
        // Three upward drags from near the bottom edge push the brand list down its rows, then
        // dragBackUp returns it to its top so the designers refresh starts from rest.
        for (int i = 0; i < 3; i++) {
            drag(followed.brandList, followed.brandList.getHeight() - 10, 10);
            pass(100);
        }
        dragBackUp(followed.brandRefresh, followed.brandList);
        pass(600);
        drag(followed.designerRefresh, 10, 300);
        animateUntil("designers refresh", () -> followed.designerList.getCount() == 2);
    }

    /**
     * The assertion on the screen name runs before the cast, so a wrong navigation fails with a
     * readable message instead of a ClassCastException.
     */
    private AttentionFragment openFollowed() {
        tab(3);
        tap(R.id.fg_mine_attention);
        assertEquals("attention", currentName());
        return (AttentionFragment) current();
    }

    private void tapRow(ListView list, int row) {
        // The row index is passed as both position and id; getChildAt only reaches laid-out rows,
        // so the row must be on screen. settle() lets the navigation finish before the caller
        // checks the current screen.
        list.performItemClick(list.getChildAt(row), row, row);
        settle();
    }
}
