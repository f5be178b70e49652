/*
 * Pins the rule isLoggedIn applies to the user_id preference: no value means a guest, an id such
 * as 42 means signed in, and 0 means a guest again, which is what logout writes. The test runs
 * under a plain Application, so the app's own Application class is never created.
 */
package com.brivinia.brivinia.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUtilTest {

    @Test
    public void aGuestHasNoUserIdOrZeroAndASignedInUserHasTheirs() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(AppUtil.isLoggedIn(context));
        // commit writes synchronously, so the next check already sees the value.
        AppUtil.getSharedPreferences(context).edit().putString("user_id", "42").commit();
        assertTrue(AppUtil.isLoggedIn(context));
        AppUtil.getSharedPreferences(context).edit().putString("user_id", "0").commit();
        assertFalse(AppUtil.isLoggedIn(context));
    }
}
