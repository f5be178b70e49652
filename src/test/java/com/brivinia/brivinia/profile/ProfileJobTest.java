/*
 * Base for the personal page tests: openMine launches the app, opens tab 3, waits until the
 * favourites grid has an adapter and then settles, so callers get a loaded page.
 */
package com.brivinia.brivinia.profile;

import com.brivinia.brivinia.JobTest;

/** Set-up shared by the personal page's tests: the page opened from the start, the backend asked. */
public abstract class ProfileJobTest extends JobTest {

    /** Launches the app and taps the Mine tab, waiting for the favourites. */
    MineFragment openMine() {
        launch();
        tab(3);
        MineFragment mine = (MineFragment) current();
        waitUntil("favourites", () -> mine.gridView.getAdapter() != null);
        settle();
        return mine;
    }
}
