package com.brivinia.brivinia.profile;

import android.view.ViewGroup;

import com.brivinia.brivinia.JobTest;
import com.brivinia.brivinia.R;

/** Set-up shared by the personal page's tests: the page opened from the start, the backend asked. */
public abstract class ProfileJobTest extends JobTest {

    /** Launches the app and taps the Mine tab, waiting for the favourites. */
    MineFragment openMine() {
        launch();
        ViewGroup tabs = find(R.id.main_menu);
        tabs.getChildAt(3).performClick();
        MineFragment mine = (MineFragment) current();
        waitUntil("favourites", () -> mine.gridView.getAdapter() != null);
        settle();
        return mine;
    }
}
