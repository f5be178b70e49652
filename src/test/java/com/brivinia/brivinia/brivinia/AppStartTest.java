/*
 * Smoke-tests a cold start of MainActivity under Robolectric with native graphics, against a
 * StubServer started with port 0 unless brivinia.baseUrl is already set. It waits for the home
 * list to fill, writes a PNG of the window and prints the shown texts, then checks the home screen
 * and its four bottom tabs. The server and the property live for the whole class, and the property
 * is set before any activity is built; stopServer clears it only when startServer set it, so a URL
 * given from outside is left in place.
 */
package com.brivinia.brivinia.brivinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.util.HttpUtil;

import java.io.FileOutputStream;
import java.util.concurrent.Executors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/**
 * The start: launches MainActivity against the backend (in-process unless -Dbrivinia.baseUrl is
 * given), leaves target/start.png and prints the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * Null when the URL came from outside, which tells stopServer there is nothing to stop.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (System.getProperty("brivinia.baseUrl") == null) {
            server = StubServer.start(0);
            System.setProperty("brivinia.baseUrl", server.baseUrl);
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            System.clearProperty("brivinia.baseUrl");
        }
    }

    @Test
    public void startsOnTheHomeScreenWithFourTabs() throws Exception {
        // one request at a time, as in JobTest: the client shares one HttpContext among its requests
        HttpUtil.client.setThreadPool(Executors.newFixedThreadPool(1));
        // setup() takes the activity through create, start and resume, so the home screen starts
        // loading here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.fg_home_stagGv);
        // Up to 200 rounds of 50 ms, about 10 s: each one idles the main looper so that callbacks
        // posted by background requests run, until the list has rows beyond its headers.
        for (int i = 0; i < 200 && (list.getAdapter() == null
                || list.getAdapter().getCount() <= list.getHeaderViewsCount()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A further 500 ms and one more idle let late callbacks land before the screenshot.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the PNG shows the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder("Visible texts:");
        collectTexts(root, texts);
        System.out.println(texts);

        assertEquals("home", FragmentNavigator.current.getName());
        assertTrue("the home list shows matches",
                list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        ViewGroup tabs = activity.findViewById(R.id.main_menu);
        // The expected titles come from string resources, in the order of the bottom bar.
        String[] titles = {activity.getString(R.string.home), activity.getString(R.string.classify),
                activity.getString(R.string.heart), activity.getString(R.string.user)};
        assertEquals(titles.length, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
            assertTrue(tabs.getChildAt(i).isShown());
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Returning at the first hidden view skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
