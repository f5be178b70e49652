/*
 * Sets up and drives the app for the job tests under Robolectric's paused main looper. Before each
 * test a new StubServer is started, and HttpUtil, ApiConfig and other static host state are
 * pointed at it or cleared; after each test the server stops. Tests log in, either directly
 * through the backend or on screen, then launch MainActivity and move through it with tap, tab and
 * tapMore. Each of these ends in settle, so requests on the client's single worker thread and
 * their main-looper callbacks finish before the next step. waitUntil, animateUntil and pass all
 * rest on one polling loop that idles the main looper and may move its clock on.
 */
package com.brivinia.brivinia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brivinia.brivinia.Conversation.CustomerServiceFragmentProvider;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.LoadingDialogHelper;
import com.brivinia.brivinia.brivinia.ApiConfig;
import com.brivinia.brivinia.brivinia.MainActivity;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.google.gson.JsonObject;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.PayApi;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import server.StubServer;

/**
 * Base of the job tests: a fresh stub backend, HTTP client and host state a test, and the steps a user takes through MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /**
     * Static so that static helpers such as backend() reach the current test's server; resetHost
     * replaces it for every test.
     */
    protected static StubServer server;
    /**
     * Set by launch(). tab() and the chat checks read it, so launch must come before them.
     */
    protected MainActivity activity;

    @Before
    public void resetHost() throws Exception {
        // the application has started already: its address is set as its brivinia.baseUrl property sets it
        server = StubServer.start(0);
        // The client and the agreement page are pointed at this test's server, which is new for
        // each test.
        HttpUtil.baseUrl = server.baseUrl;
        ApiConfig.agreementUrl = server.baseUrl + "page/agreement.html";
        // Clearing the cached client and calling getClient sets the client up again for this test;
        // the thread pool below is set on that client.
        HttpUtil.client = null;
        HttpUtil.getClient(RuntimeEnvironment.getApplication());
        // one request at a time: the client shares one HttpContext among its requests, and one run
        // beside another now and then takes the other's released connection from it ("Adapter is detached")
        HttpUtil.client.setThreadPool(Executors.newFixedThreadPool(1));
        // These statics outlive a test in the same process. Clearing them makes each test start as
        // a fresh launch would.
        CustomerServiceFragmentProvider.customerServiceFragment = null;
        MainActivity.rongConnected = false;
        ApiConfig.ordersChanged = false;
        // kept for the process; each test starts without it
        LoadingDialogHelper.instance = null;
        // the payment stand-ins answer unpaid unless the test itself sets them
        PayTask.setResultForTest(false);
        PayApi.setResultForTest(-1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A field of the backend's state (its rows by id, its seed), to give it rows that its seed lacks. */
    protected static Object backend(String name) throws Exception {
        // Reads a private field of the server by reflection; a wrong name throws
        // NoSuchFieldException.
        Field field = StubServer.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(server);
    }

    /** A row of the backend's state by its id ("products", "3"), to change what the backend answers of it. */
    @SuppressWarnings("unchecked")
    protected static JsonObject backendRow(String rows, String id) throws Exception {
        // The cast takes the field to be a map from id to row; an id with no row gives null.
        return ((Map<String, JsonObject>) backend(rows)).get(id);
    }

    /** Starts the app as its launcher does and waits for the first screen's requests. */
    protected MainActivity launch() {
        // Once setup() has run, find() looks in the current screen, so the two views found next
        // belong to the home screen.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView matches = find(R.id.fg_home_stagGv);
        ViewPager banners = (ViewPager) ((ViewGroup) find(R.id.home_convenientBanner)).getChildAt(0);
        // Home counts as ready when the match list has a row beyond its headers and the banner
        // pager has an adapter. settle then lets the remaining requests finish.
        waitUntil("the home screen", () -> matches.getAdapter() != null
                && matches.getAdapter().getCount() > matches.getHeaderViewsCount() && banners.getAdapter() != null);
        settle();
        return activity;
    }

    /** Logs the demo user in at the backend and stores the user id as the login screen does. */
    protected void logIn() {
        logIn("mobile", "13800000000", "password", "123456", "login_type", "10");
    }

    /** Logs in at the backend with these keys and values (a QQ uid, say) and stores the user id likewise. */
    protected void logIn(String... keysAndValues) {
        // Logs in through the backend, not the UI. commit() writes synchronously, so the id is
        // stored before launch reads it. An answer without a result object makes optJSONObject
        // return null and this line throw NullPointerException.
        String userId = post("Index/login.html", keysAndValues).optJSONObject("result").optString("user_id");
        AppUtil.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("user_id", userId).commit();
    }

    /** Types the demo user's phone and password into the login screen and taps login. */
    protected void logInOnScreen() {
        type(R.id.fg_login_phone, "13800000000");
        type(R.id.fg_login_pw, "123456");
        tap(R.id.fg_login_login);
    }

    /** Posts these keys and values to the backend as the app's client does, in its session; the answer. */
    protected JSONObject post(String path, String... keysAndValues) {
        RequestParams params = new RequestParams();
        // Keys and values alternate. An odd count throws ArrayIndexOutOfBoundsException at the
        // last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // A one-slot array, because the anonymous handler cannot assign a local variable; null
        // means no answer yet.
        JSONObject[] answer = {null};
        HttpUtil.post(path, params, new JsonHttpResponseHandler() {
            // Only a JSON-object success fills the answer. A failure or a non-object body leaves
            // it null, and the wait below times out with the path as its label.
            @Override
            public void onSuccess(int status, Header[] headers, JSONObject response) {
                answer[0] = response;
            }
        });
        waitUntil(path, () -> answer[0] != null);
        return answer[0];
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    protected void waitUntil(String what, Callable<Boolean> condition) {
        // 800 turns with 25 ms sleeps, about 20 s of wall time before failing; the looper's clock
        // is not moved.
        until(what, condition, 800, 25, 0);
    }

    /**
     * Runs the main looper with its clock going on a frame (16 ms) at a time until the condition
     * holds, as animations and delayed steps need: a pull-to-refresh header keeps loading for at
     * least a second, measured on the wall clock and then waited for on this one, and then closes.
     */
    protected void animateUntil(String what, Callable<Boolean> condition) {
        // 1000 turns with 5 ms sleeps and 16 ms of looper clock each, up to 16 s of looper time.
        until(what, condition, 1000, 5, 16);
    }

    /** Runs this much time in frames, each a moment long for the answers on their way. */
    protected void pass(int millis) {
        // For pass(300), frames starts at 18. The condition is false on 18 checks and true on the
        // 19th, and between them 18 frames of 16 ms pass, 288 ms in all. Below 16 ms no frame
        // passes, only one idle.
        int[] frames = {millis / 16};
        animateUntil("time", () -> frames[0]-- <= 0);
    }

    /**
     * Each turn idles the main looper first, so posted work runs before the condition is checked.
     * Only when the condition is false does the thread sleep, letting HTTP answers from other
     * threads arrive, and the clock move on by frameMillis. An Exception from the condition
     * becomes an AssertionError labelled with what. Running out of turns fails with a timeout
     * message.
     */
    private void until(String what, Callable<Boolean> condition, int turns, int sleepMillis, int frameMillis) {
        try {
            for (int i = 0; i < turns; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(sleepMillis);
                if (frameMillis > 0) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(frameMillis));
                }
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Lets pending requests and their callbacks finish: at least 300 ms, and on while the client
     * still has a request under way.
     */
    protected void settle() {
        // The cast holds because resetHost gave the client a fixed thread pool.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) HttpUtil.client.getThreadPool();
        // Ends only after at least 12 turns (about 300 ms) and three turns in a row in which every
        // submitted request has completed. A request still queued or running resets the quiet
        // count to 0.
        for (int i = 0, quiet = 0; i < 12 || quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = requests.getCompletedTaskCount() == requests.getTaskCount() ? quiet + 1 : 0;
            // Fails on the 801st turn, after about 20 s with requests still under way.
            if (i == 800) {
                fail("requests still under way");
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs whatever the final request's callback posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger over the view from one height to another and lifts it, as a scroll or a pull. */
    protected static void drag(View view, float fromY, float toY) {
        // Timestamps start at uptime so the events agree with the looper clock; x is the view's
        // horizontal middle.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Ten moves, 10 ms apart, each a tenth further on. From 10 to 190 the moves fall at 28,
        // 46, … 190, and the up comes 10 ms after the last move, at the end height.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Drags a scrolled-down list's refresh layout down once: the list scrolls back up, and no refresh starts. */
    protected void dragBackUp(PtrFrameLayout refresh, AbsListView list) {
        // The first visible row is recorded so the list can be shown to have moved back toward its
        // top.
        int first = list.getFirstVisiblePosition();
        drag(refresh, 10, refresh.getHeight() - 10);
        // The drag only scrolls the list back; it must not start a refresh while the list is
        // scrolled down.
        assertFalse(refresh.isRefreshing());
        // 300 ms of frames for the scroll back to run.
        pass(300);
        assertTrue(list.getFirstVisiblePosition() < first);
    }

    /** The pull-to-refresh layout is at rest again: no longer refreshing, its header closed. */
    protected static boolean atRest(PtrFrameLayout layout) {
        // The content's top back at 0 means the header has closed fully.
        return !layout.isRefreshing() && layout.getContentView().getTop() == 0;
    }

    protected String currentName() {
        // FragmentNavigator.current is static and holds whichever screen was shown last.
        return FragmentNavigator.current.getName();
    }

    protected BaseFragment current() {
        return (BaseFragment) FragmentNavigator.current.getFragment();
    }

    /** A view of the current screen. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T find(int id) {
        // Gives null when the current screen has no such view. Because the cast is unchecked, a
        // wrong type fails only where the caller uses the result, with ClassCastException.
        return (T) current().getView().findViewById(id);
    }

    /** The text a view of the current screen shows. */
    protected String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** Puts the text into a field of the current screen, as typing does. */
    protected void type(int id, String text) {
        ((TextView) find(id)).setText(text);
    }

    /** The user id the app keeps, "0" for a guest. */
    protected static String userId() {
        // With no stored id, the default "0" is returned.
        return AppUtil.getSharedPreferences(RuntimeEnvironment.getApplication()).getString("user_id", "0");
    }

    /** An item of the open action sheet, counted from 0 as they were added. */
    protected static TextView sheetItem(int which) {
        // The items are found by position: the dialog content's first child, then its first child,
        // then the item at index which.
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (TextView) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(which);
    }

    /** Taps a view of the current screen and lets what it starts finish. */
    protected void tap(int id) {
        // The failure names the resource, showing which id the current screen lacked.
        View view = find(id);
        if (view == null) {
            fail("no view " + RuntimeEnvironment.getApplication().getResources().getResourceName(id));
        }
        view.performClick();
        settle();
    }

    /** Taps a tab of the bottom bar (0 home, 1 classify, 2 heart, 3 mine) and lets what it starts finish. */
    protected void tab(int index) {
        ((ViewGroup) activity.findViewById(R.id.main_menu)).getChildAt(index).performClick();
        settle();
    }

    /** Taps an item of Mine's More popup, which must show, and lets what it starts finish. */
    protected void tapMore(int id) {
        tap(R.id.common_actionbar_mine_more);
        // The latest popup the application showed, which the More tap must have opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        settle();
    }

    /** Swipes a row of a swipe-menu list open, from its right edge to its left, and taps its menu item (from 0). */
    protected void swipeAndTap(ListView list, View row, int item) {
        // y is the row's middle in list coordinates. The swipe runs from 10 px inside the row's
        // right edge to x 10 within 100 ms.
        float y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 10, y, 0));
        // Lets the swipe finish first. Menu item n is then clicked as the row's child n + 1, with
        // child 0 skipped.
        settle();
        ((ViewGroup) row).getChildAt(item + 1).performClick();
        settle();
    }
}
