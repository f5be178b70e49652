/*
 * Drives the address list and the address editor from the mine tab and from settlement, and checks
 * each result on screen and at the backend. Both routes end in addressList(), which waits for the
 * "address" screen and its rows. swipe() opens a row's menu and picks set default, edit or delete.
 * pickArea() drags the area picker's wheels with synthetic touches and reads back the area text.
 * saveAtServer() and serverAddresses() call the backend directly, to add a second address or to
 * read the stored list. The tests start from the seeded user's one address, 张三.
 */
package com.brivinia.brivinia.address;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.brivinia.brivinia.JobTest;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.WheelPicker.WheelView;
import com.brivinia.brivinia.util.AppUtil;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The address list and the address editor, opened from mine or from settlement. */
public class AddressJobsTest extends JobTest {

    @Test
    public void theListFromMineShowsTheAddressesAndATapEditsOne() throws Exception {
        start();
        ListView list = openFromMine();
        assertEquals("张三", rowText(list, 0, R.id.item_add_lv_name));
        assertEquals("上海 上海市 浦东新区", rowText(list, 0, R.id.item_add_lv_addzone));
        // Tapping a row from the mine tab opens the editor ("addaddress") filled with that
        // address.
        list.performItemClick(list.getChildAt(0), 0, 0);
        settle();
        assertEquals("addaddress", currentName());
        assertEquals("张三", text(R.id.fg_add_add_name));
        assertEquals("世纪大道100号", text(R.id.fg_add_add_detail));
        // saved without picking another area, it keeps its own
        type(R.id.fg_add_add_detail, "世纪大道101号");
        tap(R.id.fg_add_add_zancun);
        assertEquals("address", currentName());
        // The stored area_id is the one the seed already had, since the picker was never touched.
        assertEquals("310115", serverAddresses().getJSONObject(0).getString("area_id"));
        assertEquals("世纪大道101号", serverAddresses().getJSONObject(0).getString("address"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theSwipeMenuSetsTheDefaultAndDeletes() throws Exception {
        start();
        // Adds a second address at the server before the list opens, so it shows two rows.
        saveAtServer("李四", "440305", "科技园1号");
        ListView list = openFromMine();
        // its labels are 14sp: 28 pixels at twice the density
        assertEquals(28, ((AddressListFragment) current()).setDefaultView.getTextSize(), 0.5);
        // Opens row 1 and picks item 0, set default: the checked mark moves from the seed row to
        // row 1, and the server marks the second address as default.
        swipe(list, 1, 0);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.item_add_lv_checked).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.item_add_lv_checked).getVisibility());
        assertEquals("1", serverAddresses().getJSONObject(1).getString("is_default"));
        // Deleting row 0 leaves only the address saved above, in both the list and the server's
        // list.
        swipe(list, 0, 2);
        assertEquals(1, list.getCount());
        assertEquals("李四", rowText(list, 0, R.id.item_add_lv_name));
        assertEquals(1, serverAddresses().length());
    }

    @Test
    public void theSwipeMenuEditsAndTheSavedAreaShowsInTheReloadedList() throws Exception {
        start();
        ListView list = openFromMine();
        swipe(list, 0, 1);
        assertEquals("addaddress", currentName());
        assertEquals("张三", text(R.id.fg_add_add_name));
        // Edit from the swipe menu, then drag the wheels 1, 0 and 1 rows. This gives the area text
        // joined without spaces, while the list shows it with spaces.
        assertEquals("上海上海市徐汇区", pickArea(1, 0, 1));
        tap(R.id.fg_add_add_zancun);
        assertEquals("address", currentName());
        // The list reloads after the save. The wait reads the first row until its zone shows the
        // new area.
        waitUntil("reload", () -> rowText(list, 0, R.id.item_add_lv_addzone).equals("上海 上海市 徐汇区"));
    }

    @Test
    public void aNewAddressInACityWithoutDistrictsIsSavedWithTheCity() throws Exception {
        start();
        ListView list = openFromMine();
        tap(R.id.fg_address_new);
        assertEquals("addaddress", currentName());
        fill("王五", "13900000000", "东城大道1号");
        // the wheel stops at the last province shown, 广东: the five rows after it are not shown
        assertEquals("广东东莞市", pickArea(7, 2, 0));
        tap(R.id.fg_add_add_zancun);
        assertEquals("address", currentName());
        // The new address is added after the seed, so the list grows to two rows and it sits at
        // index 1.
        waitUntil("reload", () -> list.getCount() == 2);
        assertEquals("广东 东莞市", rowText(list, 1, R.id.item_add_lv_addzone));
        assertEquals("441900", serverAddresses().getJSONObject(1).getString("area_id"));
    }

    @Test
    public void savingAsksForEachMissingFieldAndAGuestGoesToLogin() throws Exception {
        start();
        openFromMine();
        tap(R.id.fg_address_new);
        String[] asks = {"请完善收货人后在提交", "请完善手机号后在提交", "请完善地区信息后在提交", "请完善详细信息后在提交"};
        // Each pass fills one more field before tapping use, so each tap shows the toast for the
        // next missing field, in the order of asks.
        for (int i = 0; i < asks.length; i++) {
            if (i == 1) type(R.id.fg_add_add_name, "王五");
            if (i == 2) type(R.id.fg_add_add_phone, "13900000000");
            if (i == 3) pickArea();
            tap(R.id.fg_add_add_use);
            assertEquals(asks[i], ShadowToast.getTextOfLatestToast());
        }
        // With user_id set to "0" in the shared preferences, saving goes to the login screen
        // instead of back to the list.
        AppUtil.getSharedPreferences(activity).edit().putString("user_id", "0").commit();
        tap(R.id.fg_add_add_zancun);
        assertEquals("login", currentName());
    }

    @Test
    public void fromSettlementATapGoesBackWithThatAddress() throws Exception {
        start();
        saveAtServer("李四", "440305", "科技园1号");
        ListView list = openFromSettlement();
        // From settlement, tapping row 1, the address saved above, goes back to settlement showing
        // it.
        list.performItemClick(list.getChildAt(1), 1, 1);
        settle();
        assertEquals("settlement", currentName());
        assertEquals("李四", text(R.id.item_add_lv_name));
        assertEquals("广东 深圳市 南山区", text(R.id.item_add_lv_addzone));
    }

    @Test
    public void saveAndUseFromSettlementShowsTheNewAddressThere() throws Exception {
        start();
        openFromSettlement();
        tap(R.id.fg_address_new);
        fill("王五", "13900000000", "长安街1号");
        assertEquals("北京北京市东城区", pickArea());
        tap(R.id.fg_add_add_use);
        assertEquals("settlement", currentName());
        assertEquals("王五", text(R.id.item_add_lv_name));
        assertEquals("北京北京市东城区", text(R.id.item_add_lv_addzone));
        assertEquals("110101", serverAddresses().getJSONObject(1).getString("area_id"));
    }

    @Test
    public void deletingTheChosenAddressRefreshesSettlementOnBack() throws Exception {
        start();
        saveAtServer("李四", "440305", "科技园1号");
        ListView list = openFromSettlement();
        // Deletes row 0, the seed address that settlement showed. Going back through the action
        // bar image must then reload settlement to show 李四.
        swipe(list, 0, 2);
        tap(R.id.common_actionbar_img);
        assertEquals("settlement", currentName());
        waitUntil("settlement reload", () -> text(R.id.item_add_lv_name).equals("李四"));
    }

    /** Starts the app logged in, with the demo user's one address as the seed has it. */
    private void start() {
        launch();
        logIn();
    }

    private ListView openFromMine() {
        tab(3);
        tapMore(R.id.fg_popmore_address);
        return addressList();
    }

    private ListView openFromSettlement() {
        // Goes to the shopping bag, waits for its items and submits. Settlement is ready once it
        // shows the seed address, and tapping its address block opens the list.
        tap(R.id.common_actionbar_home_right);
        ListView bag = find(R.id.fg_shopbag_lv);
        waitUntil("bag", () -> bag.getCount() > 0);
        tap(R.id.fg_shopbag_submit);
        waitUntil("settlement", () -> text(R.id.item_add_lv_name).equals("张三"));
        ((ViewGroup) find(R.id.fg_st_address)).getChildAt(0).performClick();
        return addressList();
    }

    private ListView addressList() {
        settle();
        assertEquals("address", currentName());
        ListView list = find(R.id.fg_address_lv);
        // rowText reads laid-out children through getChildAt, so this waits for both an adapter
        // and at least one child row.
        waitUntil("addresses", () -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static String rowText(ListView list, int row, int id) {
        // The row is a visible child index, not an adapter position, which is fine for these short
        // lists.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void fill(String name, String phone, String detail) {
        type(R.id.fg_add_add_name, name);
        type(R.id.fg_add_add_phone, phone);
        type(R.id.fg_add_add_detail, detail);
    }

    /** Swipes the row open and taps its menu item (0 set default, 1 edit, 2 delete). */
    private void swipe(ListView list, int row, int item) {
        swipeAndTap(list, list.getChildAt(row), item);
    }

    /** Opens the picker, drags each wheel up by the given rows, confirms and returns the area text. */
    private String pickArea(int... rows) {
        tap(R.id.fg_addadd_pop);
        int[] wheels = {R.id.options1, R.id.options2, R.id.options3};
        for (int i = 0; i < rows.length; i++) {
            WheelView wheel = (WheelView) popupView(wheels[i]);
            touch(wheel, MotionEvent.ACTION_DOWN, 10, 500);
            // Each row counts as twice the wheel's textSize in pixels. With a textSize of 28,
            // dragging 7 rows moves the touch from y 500 to 500 - 7 × 28 × 2 = 108.
            touch(wheel, MotionEvent.ACTION_MOVE, 10, 500 - rows[i] * wheel.textSize * 2);
            touch(wheel, MotionEvent.ACTION_UP, 10, 500 - rows[i] * wheel.textSize * 2);
        }
        // The picker lives in a popup window outside the activity's views, so its confirm button
        // is looked up like the wheels.
        popupView(R.id.btnSubmit).performClick();
        settle();
        return text(R.id.fg_addadd_areatv);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event time are both 0, and the meta state is 0. The event is recycled back to
        // the pool once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static View popupView(int id) {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        // Searches window roots from the last one back, so the most recently added window, the
        // popup, is searched before the activity.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no popup shows " + id);
    }

    private void saveAtServer(String name, String areaId, String detail) {
        // Saves with address_id "0". The tests then find one more address in the list with the
        // given name, area and detail.
        post("User/saveAddress.html", "address_id", "0", "name", name, "mobile", "13900000000", "area_id", areaId,
                "address", detail);
    }

    private JSONArray serverAddresses() {
        // optJSONArray gives null when result is missing or not an array.
        return post("User/getAddressList.html").optJSONArray("result");
    }
}
