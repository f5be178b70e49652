/*
 * Covers the register screen in both modes, reached from login's register link or its
 * forgot-password link through openRegister. register runs the whole code flow: it asks for a
 * code, reads the code the test server recorded for that number, submits, and expects Mine with
 * chat connected. Other tests check the get-code button's 60-second countdown, which runs on the
 * main looper's clock. They also check that server refusals show as toasts and that the agreement
 * page really loads from the test server. askForCode lets the code request finish before any of
 * its answer is handled, which keeps the countdown's first reading stable.
 */
package com.brivinia.brivinia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivinia.brivinia.JobTest;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.UIBase.ConvenientBanner;
import com.brivinia.brivinia.brivinia.MainActivity;
import com.brivinia.brivinia.util.HttpUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends JobTest {

    /** Starts as a guest and opens the register screen from login, or its reset mode. */
    private void openRegister(int link) {
        launch();
        tab(3);
        tap(R.id.fg_mine_login);
        tap(link);
        assertEquals("register", currentName());
    }

    /** Asks for a code, enters it with the password and submits; back on Mine when it succeeds. */
    private void register(String mobile, String password) {
        type(R.id.fg_reg_phone, mobile);
        tap(R.id.fg_reg_getcode);
        // The code request is asynchronous, so the test waits until the server holds a code for
        // this number and then types that same code.
        waitUntil("the code", () -> server.verifyCode(mobile) != null);
        type(R.id.fg_reg_code, server.verifyCode(mobile));
        type(R.id.fg_reg_pw, password);
        tap(R.id.fg_reg_reg);
        waitUntil("back to mine", () -> "mine".equals(currentName()));
        assertTrue("chat connected", MainActivity.rongConnected);
    }

    @Test
    public void registersWithAVerifyCode() {
        openRegister(R.id.fg_login_reg);
        register("13900000001", "secret1");
        // A new account must get an id other than the guest's "0" and the existing phone account's
        // "1".
        assertFalse("0".equals(userId()));
        assertFalse("1".equals(userId()));
    }

    @Test
    public void forgotPasswordResetsTheExistingAccount() {
        openRegister(R.id.fg_login_forgetpw);
        // In reset mode the submit button shows no text.
        assertEquals("", text(R.id.fg_reg_reg));
        register("13800000000", "newpass");
        // Resetting the password of the existing number logs in as user "1" and creates no new
        // account.
        assertEquals("1", userId());
    }

    /** Waits until the app has handled the whole answer to a code request: its message, the dialog closed. */
    private void answered(String message) {
        // Both conditions are needed. The toast alone can appear while the loading dialog is still
        // open, and later checks would then race the rest of the handler.
        waitUntil(message, () -> message.equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Asks for a code, letting the request finish before the app handles any of its answer. The count
     * reads the main looper's clock, which each frame moves on by 15 ms. Handled at once, the answer
     * opens and closes the loading dialog before the dialog's first frame; handled in parts, as the
     * answer happens to come, that frame (its spinner and back animations) can fall between the start
     * of the count and its first tick, which then shows a second less.
     */
    private void askForCode() throws InterruptedException {
        // The HTTP client's pool is read as a ThreadPoolExecutor so that finished requests can be
        // counted. The count taken before the click is the baseline.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) HttpUtil.client.getThreadPool();
        long done = requests.getCompletedTaskCount();
        // performClick only sends the request, and the main looper is not advanced here, so none
        // of the answer is handled yet.
        find(R.id.fg_reg_getcode).performClick();
        // Polls every 25 ms, at most 200 times (about 5 s), until a request finishes. If none
        // does, answered still waits for the outcome.
        for (int i = 0; i < 200 && requests.getCompletedTaskCount() == done; i++) {
            Thread.sleep(25);
        }
        answered("已发送验证码,请等待");
    }

    @Test
    public void theCodeCountsDownAndTheServersRefusalsShow() throws Exception {
        openRegister(R.id.fg_login_reg);
        TextView button = find(R.id.fg_reg_getcode);
        tap(R.id.fg_reg_getcode);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A seven-digit number is refused by the server with a format message. The button's
        // countdown then stops and it becomes clickable again.
        type(R.id.fg_reg_phone, "1390000");
        tap(R.id.fg_reg_getcode);
        answered("手机号格式不正确");
        assertTrue("the countdown stops", button.isClickable());

        // the home carousel under this screen turns every 5 s, and the frame of a turn could make a
        // tick of the count 15 ms late and show a second less: it turns once an hour while counting
        ((ConvenientBanner) activity.findViewById(R.id.home_convenientBanner)).startTurning(3600000);
        type(R.id.fg_reg_phone, "13900000002");
        askForCode();
        assertNotNull(server.verifyCode("13900000002"));
        assertFalse(button.isClickable());
        // Right after the answer the label shows 60 seconds. Idling 30 s brings it to 30, and 31 s
        // more makes 61 s in all, past the 60-second limit, so the button is enabled again.
        assertTrue(button.getText().toString().contains("(60"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(button.getText().toString().contains("(30"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue("again after 60 s", button.isClickable());

        // "12345" is not the code the server issued, so submitting leaves the user on register as
        // guest "0".
        type(R.id.fg_reg_code, "12345");
        type(R.id.fg_reg_pw, "secret1");
        tap(R.id.fg_reg_reg);
        waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("register", currentName());
        assertEquals("0", userId());
    }

    @Test
    public void showsTheServiceAgreement() throws Exception {
        openRegister(R.id.fg_login_reg);
        tap(R.id.fg_reg_sertv);
        assertEquals("protocol", currentName());
        String url = shadowOf((WebView) find(R.id.fg_pro_wv)).getLastLoadedUrl();
        // The agreement must come from the test server. Fetching the URL directly proves that the
        // page exists and serves HTML, not just that the WebView was asked to load it.
        assertTrue(url.startsWith(server.baseUrl));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        page.disconnect();
    }
}
