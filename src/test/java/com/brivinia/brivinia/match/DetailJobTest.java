/*
 * Subclasses reach a detail page through openMatchFromHome and openProduct, which return the
 * fragment only once its data and its share image are in. shareToEachPlatform and lastShare read
 * the share service's requests back from the log. openMatchFromHome has to run before openProduct,
 * because openProduct taps inside a loaded match page.
 */
package com.brivinia.brivinia.match;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.brivinia.brivinia.JobTest;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.R;

import org.robolectric.shadows.ShadowLog;

/**
 * Steps the detail, heart and share job tests share: from the home list to a detail page, and what
 * the share stand-in was asked to post.
 */
public abstract class DetailJobTest extends JobTest {

    /** Launches the app and taps the photo of this match on the home list. */
    protected MatchDetailFragment openMatchFromHome(String matchingId) {
        launch();
        ListView list = activity.findViewById(R.id.fg_home_stagGv);
        // The loop starts after the header views so that positions line up with adapter items, and
        // any item that is not a Match is skipped.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Match && ((Match) item).getMatching_id().equals(matchingId)) {
                // A fresh row view is built from the adapter and its photo is clicked, so the row
                // does not need to be laid out on screen.
                list.getAdapter().getView(i, null, list).findViewById(R.id.item_home_ls_img).performClick();
                return loadedMatch();
            }
        }
        // fail throws, so the return below is never reached.
        fail("no match " + matchingId + " on the home list");
        return null;
    }

    MatchDetailFragment loadedMatch() {
        MatchDetailFragment page = (MatchDetailFragment) current();
        // The page counts as loaded only when both the match and its share image are set, because
        // the sharing tests use the image.
        waitUntil("match detail", () -> page.match != null && page.shareImage != null);
        return page;
    }

    /** Taps the product at this place in the look's grid. */
    protected ProductDetailFragment openProduct(MatchDetailFragment page, int index) {
        tapItem(page.gridView, index);
        ProductDetailFragment product = (ProductDetailFragment) current();
        waitUntil("product detail", () -> product.product != null && product.shareImageFile != null);
        return product;
    }

    protected void tapItem(AdapterView<?> grid, int index) {
        // The index is passed as both the position and the id of the click.
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
        settle();
    }

    /** Shares to each platform in turn from the dialog the button opens; each share holds these texts. */
    protected void shareToEachPlatform(int button, Dialog dialog, String... texts) {
        // This order must match the share grid, because round i taps item i of the grid.
        String[] platforms = {"WEIXIN", "WEIXIN_CIRCLE", "SINA", "INSTAGRAM"};
        for (int i = 0; i < platforms.length; i++) {
            tap(button);
            assertTrue(dialog.isShowing());
            tapItem((GridView) dialog.findViewById(R.id.ac_share_gv), i);
            // Picking a platform closes the dialog, and the button reopens it for the next round.
            assertFalse(dialog.isShowing());
            assertTrue(lastShare(), lastShare().startsWith("share to " + platforms[i]));
            for (String text : texts) {
                assertTrue(lastShare(), lastShare().contains(text));
            }
        }
    }

    /** What the stand-in share service was last asked to post. */
    protected static String lastShare() {
        String last = null;
        // Scans every log entry for the tag and keeps the last "share to " message. The result is
        // null when there is none.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMSocialService")) {
            if (item.msg.startsWith("share to ")) {
                last = item.msg;
            }
        }
        return last;
    }
}
