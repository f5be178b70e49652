/*
 * Drives the customer-service chat through the app under Robolectric, using JobTest's stub backend
 * and helpers. Each entry point (a match, an order's detail, Mine's More popup) is a tap that asks
 * the system to start ConversationActivity. chatShownAndClosed takes that recorded intent, builds
 * the activity from it, checks its layout, sends texts through it and closes it. The second test
 * logs out through the More popup and checks that a guest gets a toast and no chat. It then logs
 * in on screen and checks that the connection flag is set again and that the shared
 * customerServiceFragment has been replaced.
 */
package com.brivinia.brivinia.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivinia.brivinia.JobTest;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ConversationTest extends JobTest {

    /**
     * The list's header views come first in its adapter, so the first match row sits at position
     * getHeaderViewsCount(): with one header, position 1. The row view is built fresh by the
     * adapter, and its image is clicked; settle lets the match screen load before its name is
     * checked.
     */
    private void openFirstMatch() {
        tab(0);
        ListView home = activity.findViewById(R.id.fg_home_stagGv);
        // At least one row beyond the headers must be present, since the matches arrive from the
        // backend after the tab shows.
        waitUntil("matches", () -> home.getAdapter() != null && home.getAdapter().getCount() > home.getHeaderViewsCount());
        home.getAdapter().getView(home.getHeaderViewsCount(), null, home).findViewById(R.id.item_home_ls_img)
                .performClick();
        settle();
        assertEquals("match", currentName());
    }

    /**
     * Runs the chat that the last tap started, as the system would, sends these texts through its field
     * and send button, and closes it with its back arrow.
     */
    private void chatShownAndClosed(String... typed) {
        // Robolectric records activity starts instead of running them. Taking the intent also
        // removes it, so a later call sees only later starts.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs the activity through create, start, resume and visible before its views are
        // checked.
        ActivityController<ConversationActivity> controller =
                Robolectric.buildActivity(ConversationActivity.class, started).setup();
        ConversationActivity chat = controller.get();
        ViewGroup content = chat.findViewById(R.id.conversation_content);
        // The chat content must begin at or below the title bar's bottom edge, not under it.
        assertTrue("under the title bar", content.getTop() >= chat.findViewById(R.id.fg_conv_actionbar).getBottom());
        // The chat's views are found by position: content's first child holds a message area whose
        // first child is the message TextView, then the input bar with the field first and the
        // send button second.
        ViewGroup conversation = (ViewGroup) content.getChildAt(0);
        TextView messages = (TextView) ((ViewGroup) conversation.getChildAt(0)).getChildAt(0);
        assertTrue(messages.getText().toString().contains("Customer service connected"));
        ViewGroup inputBar = (ViewGroup) conversation.getChildAt(1);
        EditText input = (EditText) inputBar.getChildAt(0);
        for (String text : typed) {
            input.setText(text);
            ((Button) inputBar.getChildAt(1)).performClick();
            // Each sent text must be appended on its own line after what the view already shows,
            // the connection greeting included.
            assertTrue("listed under the earlier ones", messages.getText().toString().endsWith("\n" + text));
            // Sending must empty the field for the next text.
            assertEquals("", input.getText().toString());
        }
        chat.findViewById(R.id.common_actionbar_img).performClick();
        // The back arrow must finish the activity. The controller then runs the rest of its
        // lifecycle so it does not stay alive into the next step.
        assertTrue(chat.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void opensCustomerServiceFromMatchOrderAndMore() {
        logIn();
        launch();
        // Until the connection is flagged, a service tap shows a toast instead of starting the
        // chat, as the second test checks.
        waitUntil("chat connected", () -> MainActivity.rongConnected);
        openFirstMatch();
        tap(R.id.fg_match_kf);
        chatShownAndClosed("Is the coat in stock?", "Size M, please");

        tab(3);
        tap(R.id.fg_mine_all);
        // The order list sits in the first page of the orders ViewPager.
        ListView orders = ((ViewGroup) find(R.id.fg_order_vp)).getChildAt(0).findViewById(R.id.view_order_ls);
        waitUntil("orders", () -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0);
        orders.getAdapter().getView(0, null, orders).findViewById(R.id.item_dfk_card).performClick();
        settle();
        assertEquals("orderdetail", currentName());
        tap(R.id.fg_od_kf);
        // No texts here, only that the chat opens from the order detail and closes.
        chatShownAndClosed();

        tab(3);
        tapMore(R.id.fg_popmore_kf);
        chatShownAndClosed();
    }

    @Test
    public void logoutAndLoginResetTheChat() {
        logIn();
        launch();
        waitUntil("chat connected", () -> MainActivity.rongConnected);
        // Kept so it can be compared by identity once the user has logged out and in again.
        Object before = CustomerServiceFragmentProvider.customerServiceFragment;
        tab(3);
        tapMore(R.id.fg_popmore_tuichu);
        openFirstMatch();
        tap(R.id.fg_match_kf);
        // As a guest, the service tap must start nothing and show only this toast.
        assertNull("no chat for a guest", shadowOf(activity).getNextStartedActivity());
        assertEquals("正在连接客服，请稍后重试", ShadowToast.getTextOfLatestToast());

        tab(3);
        tap(R.id.fg_mine_login);
        logInOnScreen();
        // Logging in returns to the Mine screen. By then the flag must be set again and the
        // fragment must be a new object.
        waitUntil("back to mine", () -> "mine".equals(currentName()));
        assertTrue(MainActivity.rongConnected);
        assertNotSame(before, CustomerServiceFragmentProvider.customerServiceFragment);
        tapMore(R.id.fg_popmore_kf);
        chatShownAndClosed();
    }
}
