/*
 * Covers the settlement page between the bag and payment: which lines and address it shows, how
 * coupons, the package fee and discounts change the final price, and what the submitted order
 * carries at the backend. Each case either logs in and walks from the bag or the size selection,
 * or starts from the inherited settlement() state, whose final price is 748.0. Backend state is
 * changed directly with post() calls before launch, so the page's choices can be checked against
 * what the server then returns.
 */
package com.brivinia.brivinia.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.brivinia.brivinia.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The order summary, the address, the choices of settlement and the submitted order. */
public class SettlementTest extends CheckoutJobTest {

    @Test
    public void theTickedLinesGoToTheSummaryWithTheDefaultAddress() {
        logIn();
        launch();
        ListView bag = openBag();
        // Only the tote's checkbox is clicked, and the summary then lists the coat alone, so that
        // click leaves the tote out of the ticked lines.
        row(bag, "托特包").findViewById(R.id.item_shopbag_lv_check).performClick();
        tap(R.id.fg_shopbag_submit);
        waitForSummary();

        ListView lines = find(R.id.fg_st_lv);
        assertEquals(1, lines.getAdapter().getCount());
        assertTrue(texts(lines).contains("|羊毛大衣|"));
        // 1299.0 less the 100.0 activity discount and the 50.0 coupon discount gives the 1149.0
        // final price below.
        assertEquals("1299.0", text(R.id.fg_st_allproprice));
        assertEquals("100.0", text(R.id.fg_st_actiivtydis));
        assertEquals("50.0", text(R.id.fg_st_coupondis));
        assertEquals("1149.0", text(R.id.fg_st_finalprice));
        assertTrue(texts(find(R.id.fg_st_address)).contains("|张三|"));
    }

    @Test
    public void withoutADefaultTheFirstAddressShowsWithoutAnyNoOrderIsSubmittedTillOneIsAddedThere() throws Exception {
        logIn();
        // A second address is added and address 1 is deleted, so the summary has no default and
        // must still pick the remaining address.
        String second = addAddress("李四");
        post("User/delAddress.html", "address_id", "1");
        launch();
        openSelect();
        tap(R.id.fg_select_gobuy);
        waitForSummary();
        assertTrue(texts(find(R.id.fg_st_address)).contains("|李四|"));

        // With that address deleted too, the summary is reopened with no address at all. The first
        // child of the address area is then the add row, and submitting only toasts and stays on
        // settlement.
        post("User/delAddress.html", "address_id", second);
        activity.onBackPressed();
        tap(R.id.fg_select_gobuy);
        waitForSummary();
        View addRow = ((ViewGroup) find(R.id.fg_st_address)).getChildAt(0);
        assertFalse(texts(addRow).contains("李四"));
        tap(R.id.fg_st_submit);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals("settlement", currentName());

        // Tapping the add row opens the add-address form. The area comes from a popup whose submit
        // button is reached through the latest popup window, and "use" returns to settlement with
        // the new address.
        addRow.performClick();
        settle();
        assertEquals("addaddress", currentName());
        type(R.id.fg_add_add_name, "王五");
        type(R.id.fg_add_add_phone, "13900000000");
        type(R.id.fg_add_add_detail, "长安街1号");
        tap(R.id.fg_addadd_pop);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btnSubmit).performClick();
        tap(R.id.fg_add_add_use);
        waitUntil("settlement", () -> "settlement".equals(currentName()));
        assertEquals("王五", text(R.id.item_add_lv_name));
        assertEquals("北京北京市东城区", text(R.id.item_add_lv_addzone));
        tap(R.id.fg_st_submit);
        waitUntil("order", () -> "orderdetail".equals(currentName()) && text(R.id.fg_od_add_name).length() > 0);
        assertTrue(text(R.id.fg_od_add_name).startsWith("王五"));
    }

    @Test
    public void anotherAddressIsChosenFromTheList() throws Exception {
        logIn();
        addAddress("李四");
        launch();
        openSelect();
        tap(R.id.fg_select_gobuy);
        waitForSummary();
        ((ViewGroup) find(R.id.fg_st_address)).getChildAt(0).performClick();
        settle();
        assertEquals("address", currentName());
        ListView addresses = find(R.id.fg_address_lv);
        waitUntil("addresses", () -> addresses.getChildCount() == 2);
        tapRow(addresses, "李四");

        assertEquals("settlement", currentName());
        assertTrue(texts(find(R.id.fg_st_address)).contains("|李四|"));
        tap(R.id.fg_st_submit);
        waitUntil("order", () -> "orderdetail".equals(currentName()) && text(R.id.fg_od_add_name).length() > 0);
        assertTrue(text(R.id.fg_od_add_name).startsWith("李四"));
    }

    @Test
    public void aCouponIsPickedFromTheListOrByItsCode() {
        settlement();
        // 748.0 is the starting final price that the coupon figures below are measured against.
        assertEquals("748.0", text(R.id.fg_st_finalprice));
        tap(R.id.fg_st_coupon_rl);
        ListView coupons = find(R.id.coupon_lv);
        waitUntil("coupons", () -> coupons.getChildCount() == 2);
        // Tapping the expired coupon leaves the coupon page open, because the coupon is not taken.
        tapRow(coupons, "已过期");
        assertEquals("coupon", currentName());
        // a row of the expired coupon, scrolled off and taken again for the valid one, is enabled again
        View expired = coupons.getAdapter().getView(coupons.getPositionForView(row(coupons, "已过期")), null, coupons);
        assertFalse(expired.isEnabled());
        View valid = coupons.getAdapter().getView(coupons.getPositionForView(row(coupons, "满200减50")), expired, coupons);
        assertTrue(valid.isEnabled() && valid.findViewById(R.id.item_coupon_title).isEnabled());
        tapRow(coupons, "满200减50");
        assertEquals("settlement", currentName());
        assertEquals("50.0", text(R.id.fg_st_coupondis));

        tap(R.id.fg_st_coupon_rl);
        EditText code = find(R.id.fg_st_coupon_cet);
        // An unknown code toasts and stays on the page. The valid code gives a 79.8 discount, a
        // tenth of 798, and 798 − 79.8 gives the 718.2 final price.
        code.setText("NOPE");
        tap(R.id.coupon_check);
        assertEquals("优惠券不存在", ShadowToast.getTextOfLatestToast());
        code.setText("spring90");
        tap(R.id.coupon_check);
        assertEquals("settlement", currentName());
        assertEquals("79.8", text(R.id.fg_st_coupondis));
        assertEquals("718.2", text(R.id.fg_st_finalprice));
    }

    @Test
    public void theGiftFeeCountsOnceWhateverTheOrderOfChoices() {
        settlement();
        // The gift package adds 20.0, so 748 + 20 = 768. With the code applied, 718.2 + 20 =
        // 738.2. Choosing gift again keeps 738.2, so the fee is not added twice, and the free
        // package returns to 718.2.
        choosePackage(R.id.fg_package_gift_ll);
        assertEquals("20.0", text(R.id.fg_st_packfee));
        assertEquals("768.0", text(R.id.fg_st_finalprice));
        tap(R.id.fg_st_coupon_rl);
        type(R.id.fg_st_coupon_cet, "SPRING90");
        tap(R.id.coupon_check);
        assertEquals("738.2", text(R.id.fg_st_finalprice));
        choosePackage(R.id.fg_package_gift_ll);
        assertEquals("738.2", text(R.id.fg_st_finalprice));
        choosePackage(R.id.fg_package_free_ll);
        assertEquals("718.2", text(R.id.fg_st_finalprice));
    }

    @Test
    public void thePayWayPackageAndRemarkGoIntoTheSubmittedOrder() throws Exception {
        settlement();
        tap(R.id.fg_st_payway_rl);
        // Alipay is ticked by default on the pay-way page, before WeChat is chosen.
        assertTrue(((CheckBox) find(R.id.fg_payway_zfb_cb)).isChecked());
        tap(R.id.fg_payway_wx_ll);
        choosePackage(R.id.fg_package_gift_ll);
        type(R.id.fg_st_remark, "放在门口");
        tap(R.id.fg_st_submit);

        waitUntil("order", () -> "orderdetail".equals(currentName()) && text(R.id.fg_od_id).length() > 0);
        JSONObject order = post("OrderForm/getDetail.html", "order_form_id", text(R.id.fg_od_id))
                .getJSONObject("result");
        assertEquals("放在门口", order.getString("memo"));
        // Choosing WeChat is expected to reach the backend as pay_channel "10". The 20 gift fee
        // takes real_amount from 748 to 768.
        assertEquals("10", order.getString("pay_channel"));
        assertEquals("20", order.getString("package_fee"));
        assertEquals("768", order.getString("real_amount"));
    }

    private void choosePackage(int id) {
        tap(R.id.fg_st_packagerl);
        // Waits until the gift option's label is filled, so the tap lands on a loaded choice and
        // not on an empty page.
        waitUntil("packages", () -> text(R.id.fg_package_gift_tv).length() > 0);
        tap(id);
    }

    private String addAddress(String name) throws Exception {
        // Posts an address with address_id "0" and returns the address_id the backend answers
        // with, which the tests later delete.
        return post("User/saveAddress.html", "address_id", "0", "name", name, "mobile", "13900000000",
                "area_id", "310115", "address", "世纪大道200号").getJSONObject("result").getString("address_id");
    }
}
