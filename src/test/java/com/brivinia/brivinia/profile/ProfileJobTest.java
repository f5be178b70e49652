package com.brivinia.brivinia.profile;

import android.view.ViewGroup;

import com.brivinia.brivinia.JobTest;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.util.HttpUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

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

    /** Posts to the backend in this test's session and returns the answer. */
    JSONObject post(String path, RequestParams params) {
        final JSONObject[] answer = {null};
        HttpUtil.post(path, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, JSONObject response) {
                answer[0] = response;
            }
        });
        waitUntil(path, () -> answer[0] != null);
        return answer[0];
    }
}
