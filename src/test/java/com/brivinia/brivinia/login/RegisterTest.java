package com.brivinia.brivinia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivinia.brivinia.JobTest;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.MainActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends JobTest {

    /** Starts as a guest and opens the register screen from login, or its reset mode. */
    private void openRegister(int link) {
        launch();
        ((ViewGroup) activity.findViewById(R.id.main_menu)).getChildAt(3).performClick();
        settle();
        tap(R.id.fg_mine_login);
        tap(link);
        assertEquals("register", currentName());
    }

    /** Asks for a code, enters it with the password and submits; back on Mine when it succeeds. */
    private void register(String mobile, String password) {
        type(R.id.fg_reg_phone, mobile);
        tap(R.id.fg_reg_getcode);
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
        assertFalse("0".equals(userId()));
        assertFalse("1".equals(userId()));
    }

    @Test
    public void forgotPasswordResetsTheExistingAccount() {
        openRegister(R.id.fg_login_forgetpw);
        assertEquals("", text(R.id.fg_reg_reg));
        register("13800000000", "newpass");
        assertEquals("1", userId());
    }

    @Test
    public void theCodeCountsDownAndTheServersRefusalsShow() {
        openRegister(R.id.fg_login_reg);
        TextView button = find(R.id.fg_reg_getcode);
        tap(R.id.fg_reg_getcode);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.fg_reg_phone, "1390000");
        tap(R.id.fg_reg_getcode);
        waitUntil("the refusal", () -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("the countdown stops", button.isClickable());

        type(R.id.fg_reg_phone, "13900000002");
        tap(R.id.fg_reg_getcode);
        waitUntil("the code", () -> server.verifyCode("13900000002") != null);
        assertFalse(button.isClickable());
        assertTrue(button.getText().toString().contains("(60"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(button.getText().toString().contains("(30"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue("again after 60 s", button.isClickable());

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
        assertTrue(url.startsWith(server.baseUrl));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        page.disconnect();
    }
}
