/*
 * Drives the login screen against the test backend, with every test starting as a guest and
 * reaching login from the Mine tab through openLogin. Each test then checks where navigation
 * lands, the stored user id, the chat-connected flag and, through ask, what the backend now lists
 * for the session. The phone login also checks that a guest's locally saved favourite, followed
 * designer and cart line move to the server and leave the local database. The social tests set the
 * socialize.uid system property before tapping a platform button and clear it afterwards. Between
 * rounds they write user_id back to "0" so that the next openLogin starts as a guest again.
 */
package com.brivinia.brivinia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;

import com.brivinia.brivinia.JobTest;
import com.brivinia.brivinia.Model.Designer;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.Model.StProduct;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.brivinia.MainActivity;
import com.brivinia.brivinia.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends JobTest {

    /** Starts as a guest and opens the login screen from the Mine tab. */
    private void openLogin() {
        launch();
        tab(3);
        tap(R.id.fg_mine_login);
        assertEquals("login", currentName());
    }

    /** The values under key in the list the backend answers this session for path. */
    private List<String> ask(String path, String key) {
        List<String> values = new ArrayList<>();
        Object result = post(path).opt("result");
        // The result may be one object rather than an array. Wrapping it in a one-element array
        // lets one loop serve both, so a getMyDetail answer gives its single value at index 0.
        JSONArray list = result instanceof JSONArray ? (JSONArray) result : new JSONArray().put(result);
        for (int i = 0; i < list.length(); i++) {
            // Each element is read as a JSON object, and optString gives "" when the key is
            // absent.
            values.add(list.optJSONObject(i).optString(key));
        }
        return values;
    }

    @Test
    public void logsInWithPhoneAndPasswordAndUploadsTheGuestsData() throws Exception {
        openLogin();
        // the guest's favourite, follow and cart line
        Match match = new Match();
        match.setId("2");
        GWApplication.dbUtils.saveOrUpdate(match);
        Designer designer = new Designer();
        designer.setId("3");
        GWApplication.dbUtils.saveOrUpdate(designer);
        StProduct line = new StProduct();
        line.setProduct_quantity_id("301");
        line.setProduct_num(2);
        line.setMatching_id("");
        line.setDesigner_id("");
        GWApplication.dbUtils.saveOrUpdate(line);
        // The three rows are saved before logging in, so the login has guest data to upload.
        logInOnScreen();
        // Reaching Mine is not enough, because the login label must also show the user's name,
        // which proves that Mine reloaded after the login.
        waitUntil("back to mine", () -> "mine".equals(currentName()));
        waitUntil("mine refreshed", () -> "演示用户".equals(text(R.id.fg_mine_login)));

        // The phone account on the test server is user "1", and a guest is "0".
        assertEquals("1", userId());
        assertTrue("chat connected", MainActivity.rongConnected);
        // All three local tables end empty after the login. The next three asserts find ids 2, 3
        // and 301 in the server's favourite, designer and cart lists.
        assertTrue(GWApplication.dbUtils.findAll(Match.class).isEmpty());
        assertTrue(GWApplication.dbUtils.findAll(Designer.class).isEmpty());
        assertTrue(GWApplication.dbUtils.findAll(StProduct.class).isEmpty());
        assertTrue(ask("Matching/getUserFav.html", "id").contains("2"));
        assertTrue(ask("User/getDesignerList.html", "id").contains("3"));
        assertTrue(ask("User/getCartList.html", "product_quantity_id").contains("301"));
    }

    @Test
    public void showsTheServersMessageForAWrongPassword() {
        openLogin();
        // With no phone typed, the toast appears at once with no request sent.
        tap(R.id.fg_login_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.fg_login_phone, "13800000000");
        type(R.id.fg_login_pw, "wrong1");
        tap(R.id.fg_login_login);
        // The wrong-password text comes from the server's answer, so the test waits for it.
        // Afterwards the screen, the user id and the chat flag are all unchanged.
        waitUntil("the answer", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("login", currentName());
        assertEquals("0", userId());
        assertFalse(MainActivity.rongConnected);

        // started again: the loading dialog shows in the window of the new activity
        activity.finish();
        openLogin();
        logInOnScreen();
        // The latest dialog's context is a ContextWrapper. Its base must be the newly started
        // activity, not the finished one, or the dialog would be attached to a dead window.
        assertSame(activity, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void logsInWithWechatQqAndWeibo() {
        int[] buttons = {R.id.fg_login_wechat, R.id.fg_login_qq, R.id.fg_login_weibo};
        for (int i = 0; i < buttons.length; i++) {
            // Each platform gets its own uid: "social-0" for WeChat, then "social-1" and
            // "social-2".
            System.setProperty("socialize.uid", "social-" + i);
            openLogin();
            tap(buttons[i]);
            waitUntil("back to mine", () -> "mine".equals(currentName()));
            assertTrue(MainActivity.rongConnected);
            assertEquals(userId(), ask("User/getMyDetail.html", "user_id").get(0));
            // login_type follows the button order, so i = 0 (WeChat) expects "21", QQ "22" and
            // Weibo "23".
            assertEquals("2" + (i + 1), ask("User/getMyDetail.html", "login_type").get(0));
            // commit writes the guest id synchronously, so the next openLogin really starts as a
            // guest.
            AppUtil.getSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("user_id", "0").commit();
        }
        // Clearing the property keeps later tests from signing in with a leftover uid.
        System.clearProperty("socialize.uid");
    }

    @Test
    public void aSecondWechatSignInIsTheSameUserAndACancelledOneStays() {
        openLogin();
        // With no socialize.uid set, the WeChat sign-in gives no user, so the app stays on login
        // with user "0".
        tap(R.id.fg_login_wechat);
        assertEquals("login", currentName());
        assertEquals("0", userId());

        System.setProperty("socialize.uid", "wechat-again");
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++) {
            openLogin();
            tap(R.id.fg_login_wechat);
            waitUntil("back to mine", () -> "mine".equals(currentName()));
            ids[i] = userId();
            AppUtil.getSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("user_id", "0").commit();
        }
        System.clearProperty("socialize.uid");
        // Signing in twice with the same uid must resolve to the same account, not create a second
        // one.
        assertEquals(ids[0], ids[1]);
    }
}
