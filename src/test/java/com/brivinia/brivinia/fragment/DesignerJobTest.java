/*
 * Opens the designer page from the first home card's icon and checks its profile, its match grid
 * and pull-to-refresh. Following is checked in two ways: for a logged-in user, by comparing the
 * backend's list of followed designers before and after each tap, and for a guest, by finding the
 * designer saved in the local database.
 */
package com.brivinia.brivinia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.brivinia.brivinia.JobTest;
import com.brivinia.brivinia.Model.Designer;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;

import org.json.JSONArray;
import org.junit.Test;

/** The designer page from a home card: profile and matches, pull to refresh, follow and unfollow. */
public class DesignerJobTest extends JobTest {

    /** Opens the designer of the first home card; returns the page. */
    private MatchDesignerFragment openDesigner() {
        launch();
        ListView list = find(R.id.fg_home_stagGv);
        // getView is called directly for position 1 to get a bound card whose icon can be clicked;
        // the page it opens is for designer 1.
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_home_ls_icon).performClick();
        settle();
        assertEquals("matchdesigner", currentName());
        return (MatchDesignerFragment) current();
    }

    /** The designers the logged-in user follows, as the backend keeps them. */
    private String followed() {
        JSONArray list = post("User/getDesignerList.html", "user_id", "1").optJSONArray("result");
        // Joins the ids with a comma after each, for example "1,3,", so that contains("1,") can
        // test for designer 1.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.length(); i++) {
            ids.append(list.optJSONObject(i).optString("designer_id")).append(',');
        }
        return ids.toString();
    }

    @Test
    public void profileMatchesAndPullToRefresh() {
        MatchDesignerFragment page = openDesigner();
        assertEquals("1", page.designer.getDesigner_id());
        assertEquals("林夏", page.nameText.getText().toString());
        assertEquals("极简通勤", page.infoText.getText().toString());
        assertEquals(page.matches.size(), page.gridView.getAdapter().getCount());
        for (Match m : page.matches) {
            assertEquals("1", m.getDesigner_id());
        }
        // matches is cleared before the drag, so a non-null value afterwards shows that the
        // refresh reloaded it.
        page.matches = null;
        drag(page.ptrFrame, 10, 300);
        assertTrue(page.ptrFrame.isRefreshing());
        animateUntil("the refresh", () -> atRest(page.ptrFrame));
        assertNotNull(page.matches);
        assertFalse(page.ptrFrame.isRefreshing());
    }

    @Test
    public void followAndUnfollowLoggedInAtTheServer() {
        logIn();
        MatchDesignerFragment page = openDesigner();
        String before = followed();
        tap(R.id.fg_match_design_gunzhu);
        // Whatever the starting state, one tap flips designer 1's membership, and a second tap
        // restores the original list.
        assertEquals(!before.contains("1,"), followed().contains("1,"));
        tap(R.id.fg_match_design_gunzhu);
        assertEquals(before, followed());
    }

    @Test
    public void followAsGuestInTheLocalDatabase() throws Exception {
        openDesigner();
        tap(R.id.fg_match_design_gunzhu);
        // As a guest, the tap stores the designer locally under id 1 with its nickname filled in.
        Designer saved = GWApplication.dbUtils.findById(Designer.class, "1");
        assertNotNull(saved);
        assertEquals("林夏", saved.getNickname());
    }
}
