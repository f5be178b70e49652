package com.brivinia.brivinia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.brivinia.brivinia.Conversation.CustomerServiceFragmentProvider;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.LoadingDialogHelper;
import com.brivinia.brivinia.brivinia.ApiConfig;
import com.brivinia.brivinia.brivinia.MainActivity;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.PayApi;

import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Base of the job tests: one stub backend a test class (the app reads its address at start), a
 * fresh HTTP client and host state a test, and the steps a user takes through MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static StubServer server;
    protected MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("brivinia.baseUrl", server.baseUrl);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("brivinia.baseUrl");
    }

    @Before
    public void resetHost() {
        HttpUtil.client = null;
        HttpUtil.getClient(RuntimeEnvironment.getApplication());
        CustomerServiceFragmentProvider.customerServiceFragment = null;
        MainActivity.rongConnected = false;
        ApiConfig.isReady = false;
        // kept for the process, its dialog made for the first activity; each test has its own
        LoadingDialogHelper.instance = null;
        // the payment stand-ins answer unpaid unless the test itself sets them
        PayTask.setResultForTest(false);
        PayApi.setResultForTest(-1);
    }

    /** Starts the app as its launcher does and waits for the first screen's requests. */
    protected MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Logs the demo user in at the backend and stores the user id as the login screen does. */
    protected void logIn() {
        RequestParams params = new RequestParams();
        params.put("mobile", "13800000000");
        params.put("password", "123456");
        params.put("login_type", "10");
        final String[] userId = {null};
        HttpUtil.post("Index/login.html", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, JSONObject response) {
                userId[0] = response.optJSONObject("result").optString("user_id");
            }
        });
        waitUntil("login", () -> userId[0] != null);
        AppUtil.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_id", userId[0]).commit();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    protected void waitUntil(String what, Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(25);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets pending requests and their callbacks finish. */
    protected void settle() {
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String currentName() {
        return FragmentNavigator.current.getName();
    }

    protected BaseFragment current() {
        return (BaseFragment) FragmentNavigator.current.getFragment();
    }

    /** A view of the current screen. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T find(int id) {
        return (T) current().getView().findViewById(id);
    }

    /** Taps a view of the current screen and lets what it starts finish. */
    protected void tap(int id) {
        View view = find(id);
        if (view == null) {
            fail("no view " + RuntimeEnvironment.getApplication().getResources().getResourceName(id));
        }
        view.performClick();
        settle();
    }
}
