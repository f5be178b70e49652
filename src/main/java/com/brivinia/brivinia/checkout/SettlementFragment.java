/*
 * Checkout screen that collects the delivery address, payment channel, gift pack and coupon for an
 * order, shows the prices, then submits and pays. The products arrive in the "stproducts"
 * argument. initListeners posts them for an order summary and also fetches the user's addresses;
 * OrderSummaryHandler and AddressListHandler write their results into this fragment's
 * package-private fields. Sub-pages for pay way, package, coupon and address hand choices back
 * through receiveArguments, which updates fields and recomputes the shown total. Submitting posts
 * with OrderSubmitHandler, which calls payOrder, whose handler launches the payer; the payment
 * result also returns through receiveArguments.
 */
package com.brivinia.brivinia.checkout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.Model.Address;
import com.brivinia.brivinia.Model.Coupon;
import com.brivinia.brivinia.Model.Order;
import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.Model.StProduct;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.UIBase.ClearEditText;
import com.brivinia.brivinia.order.OrderDetailFragment;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.StringUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SettlementFragment extends BaseFragment {
    private View rootView;
    private LayoutInflater inflater;
    // Action bar
    private LinearLayout actionBarLayout;
    /**
     * Holds either noAddressView or addressItemView, swapped by AddressListHandler and
     * receiveArguments.
     */
    LinearLayout addressContainer;
    /**
     * Inflated once and added to addressContainer whenever the user has no address; clicking it
     * opens the add-address page.
     */
    View noAddressView;
    /**
     * Address card reused for every selected address; nameText, mobileText, areaText and
     * detailText live inside it.
     */
    View addressItemView;
    TextView nameText;
    TextView mobileText;
    TextView areaText;
    TextView detailText;
    private ImageView checkedIcon;
    TextView totalPriceText;
    TextView activityDiscountText;
    TextView couponDiscountText;
    TextView packFeeText;
    TextView totalFeeText;
    TextView finalPriceText;
    ListView listView;
    ProductAdapter productAdapter;
    private TextView submitButton;
    Context context;
    private RelativeLayout payWayLayout;
    private TextView payWayText;
    int payChannel = 20;// 10--wechat pay; 20--alipay
    private RelativeLayout couponLayout;
    TextView couponText;
    private RelativeLayout packageLayout;
    private TextView packageText;
    private int packageWay = 0;// 0--not buy gift pack; 1--buy gift pack
    /**
     * Products passed in by the caller, sent as JSON both for the summary and for order
     * submission.
     */
    private List<StProduct> stProducts;
    List<Product> products;

    ArrayList<Address> addresses;
    /**
     * Delivery address id, set by AddressListHandler or receiveArguments and checked by
     * submitOrder before anything is sent.
     */
    String addressId;
    /**
     * Coupon detail id, from the summary or from a coupon picked on CouponFragment; sent with the
     * order when non-null.
     */
    String couponDetailId;

    /**
     * Set by OrderPayHandler and forwarded to the pay or order-detail page after payment.
     */
    Order order;
    String orderFormId;
    private ClearEditText remarkEdit;

    /**
     * endPrice is the amount before the gift fee; the shown payable total is always endPrice +
     * giftFee.
     */
    double totalPrice = 0.00d;
    private double giftFee = 0.00d;
    double activityPrice = 0.00d;
    double couponPrice = 0.00d;
    double endPrice = 0.00d;

    @Override
    protected Void loadData() {
        // Runs before any view exists; with no arguments stProducts stays null, and Gson then
        // serializes it as JSON null.
        if (getArguments() != null) {
            stProducts = getArguments().getParcelableArrayList("stproducts");
        }
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = this.inflater.inflate(R.layout.fragment_settlement, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        // The hosting activity is cached here because the handlers and toasts use context after
        // this method returns.
        context = getActivity();
        // Settlement page action bar
        actionBarLayout = (LinearLayout) rootView.findViewById(R.id.fg_st_actionbar);
        ActionBarHelper.setupTitleBar(actionBarLayout, "");
        addressContainer = (LinearLayout) rootView.findViewById(R.id.fg_st_address);
        addressContainer.setOnClickListener(this);
        totalPriceText = (TextView) rootView.findViewById(R.id.fg_st_allproprice);
        activityDiscountText = (TextView) rootView.findViewById(R.id.fg_st_actiivtydis);
        couponDiscountText = (TextView) rootView.findViewById(R.id.fg_st_coupondis);
        packFeeText = (TextView) rootView.findViewById(R.id.fg_st_packfee);
        totalFeeText = (TextView) rootView.findViewById(R.id.fg_st_totalfee);
        finalPriceText = (TextView) rootView.findViewById(R.id.fg_st_finalprice);

        listView = (ListView) rootView.findViewById(R.id.fg_st_lv);
        remarkEdit = (ClearEditText) rootView.findViewById(R.id.fg_st_remark);
        submitButton = (TextView) rootView.findViewById(R.id.fg_st_submit);
        submitButton.setOnClickListener(this);

        payWayLayout = (RelativeLayout) rootView.findViewById(R.id.fg_st_payway_rl);
        payWayText = (TextView) rootView.findViewById(R.id.fg_st_payway_tv);
        payWayLayout.setOnClickListener(this);

        couponLayout = (RelativeLayout) rootView.findViewById(R.id.fg_st_coupon_rl);
        couponText = (TextView) rootView.findViewById(R.id.fg_st_coupon);
        couponLayout.setOnClickListener(this);

        packageLayout = (RelativeLayout) rootView.findViewById(R.id.fg_st_packagerl);
        packageText = (TextView) rootView.findViewById(R.id.fg_st_packagetv);
        packageLayout.setOnClickListener(this);

        // Inflated without a parent so the handlers can freely add it to addressContainer and
        // remove it again.
        noAddressView = inflater.inflate(R.layout.ll_noaddress, null);
        noAddressView.setOnClickListener(new AddAddressClickListener(this));

        addressItemView = inflater.inflate(R.layout.item_address_lv, null);
        addressItemView.setOnClickListener(new AddressItemClickListener(this));
        nameText = (TextView) addressItemView.findViewById(R.id.item_add_lv_name);
        mobileText = (TextView) addressItemView.findViewById(R.id.item_add_lv_mobile);
        areaText = (TextView) addressItemView.findViewById(R.id.item_add_lv_addzone);
        detailText = (TextView) addressItemView.findViewById(R.id.item_add_lv_adddetail);
        checkedIcon = (ImageView) addressItemView.findViewById(R.id.item_add_lv_checked);
        // The check mark in the shared address layout is hidden on this page.
        checkedIcon.setVisibility(View.GONE);
    }

    // Get summary of order
    private void loadOrderSummary() {
        RequestParams httpParams = new RequestParams();
        // Gson turns the product list into a single JSON string sent as one form field;
        // OrderSummaryHandler fills in the prices from the reply.
        httpParams.put("product_list", new Gson().toJson(stProducts));
        HttpUtil.post("Coupon/getOrderList.html", httpParams, new OrderSummaryHandler(this));
    }

    @Override
    protected void initListeners() {
        // Also the refresh entry point: receiveArguments calls this again on a "refresh" flag,
        // reloading both the summary and the addresses.
        loadOrderSummary();
        // Check if has default address
        RequestParams httpParams = new RequestParams();
        // Falls back to user id "0" when no user_id is stored in shared preferences.
        httpParams.put("user_id", AppUtil.getSharedPreferences(context).getString("user_id", "0"));
        HttpUtil.post("User/getAddressList.html", httpParams, new AddressListHandler(this));
    }

    @Override
    public void onClick(View v) {
        // A bundle is built for every click, and only the branch taken fills it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Select pay way
            case R.id.fg_st_payway_rl:
                // The current channel is passed as text, for example "20", and comes back the same
                // way under "payway" in receiveArguments.
                bundle.putString("payway", "" + payChannel);
                FragmentNavigator.getInstance().pushPage(new NavEntry("payway", new PayWayFragment()), bundle);
                break;
            case R.id.fg_st_packagerl:
                bundle.putString("packageway", "" + packageWay);
                FragmentNavigator.getInstance().pushPage(new NavEntry("package", new PackageFragment()), bundle);
                break;
            case R.id.fg_st_coupon_rl:
                // Passes the original products straight from the arguments so the coupon page can
                // judge coupons against them.
                bundle.putParcelableArrayList("product_list", this.getArguments().getParcelableArrayList("stproducts"));
                FragmentNavigator.getInstance().pushPage(new NavEntry("coupon", new CouponFragment()), bundle);
                break;
            case R.id.fg_st_submit:
                // Records an analytics event before submitting.
                MobclickAgent.onEvent(context, "buy_order", "buy_order");
                submitOrder();
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveArguments(Bundle bundle) {
        // Each key is checked on its own, so one bundle can carry several choices. Only channels
        // 10 and 20 are taken here; any other number leaves payChannel unchanged.
        if (bundle.getString("payway") != null) {
            switch (Integer.parseInt(bundle.getString("payway"))) {
                case 10:
                    payChannel = 10;
                    payWayText.setText("");
                    break;
                case 20:
                    payChannel = 20;
                    payWayText.setText("");
                    break;
                default:
                    break;
            }
        }
        if (bundle.getParcelable("coupon") != null) {
            Coupon coupon = bundle.getParcelable("coupon");
            // Types "11" and "21" treat off_amount as the percentage kept; for example off_amount
            // 80 on total_price 200 gives (100-80)*200/100 = 40 off.
            if (coupon.getCoupon_type().equals("11") || coupon.getCoupon_type().equals("21")) {
                couponPrice = (100 - Double.parseDouble(coupon.getOff_amount())) * Double.parseDouble(coupon.getTotal_price()) / 100;
            }
            // Types "10" and "20" treat off_amount as a fixed deduction; any other type keeps the
            // earlier couponPrice.
            if (coupon.getCoupon_type().equals("10") || coupon.getCoupon_type().equals("20")) {
                couponPrice = Double.parseDouble(coupon.getOff_amount());
            }
            // The end price is rebuilt from the coupon's total_price, not from totalPrice, less
            // the coupon and activity discounts; for example 200 - 40 - 10 = 150, then shown with
            // any gift fee added.
            endPrice = Double.parseDouble(coupon.getTotal_price()) - couponPrice - activityPrice;
            couponText.setText("" + couponPrice);
            couponDiscountText.setText("" + couponPrice);
            // A non-positive total is shown as blank, as in OrderSummaryHandler.
            if (endPrice + giftFee > 0) {
                totalFeeText.setText("" + (endPrice + giftFee));
                finalPriceText.setText("" + (endPrice + giftFee));
            } else {
                totalFeeText.setText("");
                finalPriceText.setText("");
            }
            couponDetailId = coupon.getCoupon_detail_id();
        }
        // Package choice: 0 drops the gift fee and 1 reads it from "giftfee". Either way the shown
        // total is endPrice + giftFee, for example 150 + 8.5 = 158.5.
        if (bundle.getString("packageway") != null) {
            switch (Integer.parseInt(bundle.getString("packageway"))) {
                case 0:
                    packageWay = 0;
                    giftFee = 0.00d;
                    packageText.setText("");
                    packFeeText.setText("");
                    if (endPrice + giftFee > 0) {
                        totalFeeText.setText("" + (endPrice + giftFee));
                        finalPriceText.setText("" + (endPrice + giftFee));
                    } else {
                        totalFeeText.setText("");
                        finalPriceText.setText("");
                    }
                    break;
                case 1:
                    packageWay = 1;
                    // "giftfee" must be present and numeric whenever packageway is 1, otherwise
                    // parseDouble throws.
                    giftFee = Double.parseDouble(bundle.getString("giftfee"));
                    packageText.setText("");
                    packFeeText.setText(giftFee + "");
                    if (endPrice + giftFee > 0) {
                        totalFeeText.setText("" + (endPrice + giftFee));
                        finalPriceText.setText("" + (endPrice + giftFee));
                    } else {
                        totalFeeText.setText("");
                        finalPriceText.setText("");
                    }
                    break;
                default:
                    break;
            }
        }
        // WeChat pay result
        if (bundle == null || bundle.getInt("wxresult", 1) == 1)
            ;
        else {
            // Reached only when "wxresult" is present and not 1, its default when absent; order
            // and orderFormId were stored by the pay and submit handlers during this checkout.
            Bundle argument = new Bundle();
            argument.putParcelable("order", order);
            argument.putString("", orderFormId);
            // 0 opens the pay page; -1 and -2 open order detail and show a toast; other values do
            // nothing.
            switch (bundle.getInt("wxresult")) {
                case -2:
                    FragmentNavigator.getInstance().pushPage(
                            new NavEntry("orderdetail", new OrderDetailFragment()), argument);
                    AppUtil.showToast(context, "");
                    break;
                case -1:
                    FragmentNavigator.getInstance().pushPage(
                            new NavEntry("orderdetail", new OrderDetailFragment()), argument);
                    AppUtil.showToast(context, "");
                    break;
                case 0:
                    FragmentNavigator.getInstance().pushPage(new NavEntry("pay", new PayFragment()),
                            argument);
                    break;
                default:
                    break;
            }
        }
        // This flag marks a payment result carried in "result": true opens the pay page, and false
        // opens order detail and shows a toast.
        if (bundle.getBoolean("", false)) {
            Bundle argument = new Bundle();
            argument.putParcelable("order", order);
            argument.putString("", orderFormId);
            if (bundle.getBoolean("result")) {
                FragmentNavigator.getInstance().pushPage(new NavEntry("pay", new PayFragment()),
                        argument);
            } else {
                FragmentNavigator.getInstance().pushPage(
                        new NavEntry("orderdetail", new OrderDetailFragment()), argument);
                AppUtil.showToast(context, "");
            }
        }
        else if (bundle.getBoolean("refresh", false)) {
            // Reached only when the payment flag above is false; a "refresh" flag reloads the
            // summary and address list.
            initListeners();
        } else {
            // An address returned from the address pages replaces the card's content and becomes
            // the delivery address.
            if (bundle.getParcelable("address") != null) {
                Address address = bundle.getParcelable("address");
                // The card is swapped in, and the 45dp placeholder height undone, only when the
                // container already has children.
                if (addressContainer.getChildCount() != 0) {
                    addressContainer.removeAllViews();
                    addressContainer.addView(addressItemView);
                    addressContainer.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                nameText.setText(address.getName());
                mobileText.setText(address.getMobile());
                areaText.setText(address.getArea_name());
                detailText.setText(address.getAddress());
                addressId = address.getAddress_id();
            }
            if (bundle.getString("address") != null) {
                Address address = bundle.getParcelable("address");
                if (addressContainer.getChildCount() != 0) {
                    addressContainer.removeAllViews();
                    addressContainer.addView(addressItemView);
                    addressContainer.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                nameText.setText(address.getName());
                mobileText.setText(address.getMobile());
                areaText.setText(address.getArea_name());
                detailText.setText(address.getAddress());
                addressId = address.getAddress_id();
            }
        }
    }

    // Submit order
    private void submitOrder() {
        // An order is sent only once an address id is set; otherwise a fixed toast message is
        // shown.
        if (StringUtil.isEmpty(addressId))
            AppUtil.showToast(context, "\u8bf7\u9009\u62e9\u6536\u8d27\u5730\u5740");
        else {
            RequestParams httpParams = new RequestParams();
            httpParams.put("product_list", new Gson().toJson(stProducts));
            httpParams.put("pay_channel", payChannel);
            // packageWay 0 and 1 map to the server values "10" and "20"; any other value sends no
            // package field.
            switch (packageWay) {
                // not need package
                case 0:
                    httpParams.put("package", "10");
                    break;
                // need package
                case 1:
                    httpParams.put("package", "20");
                    break;
                default:
                    break;
            }
            httpParams.put("address_id", addressId);
            httpParams.put("order_source", "10");
            // Left out when no coupon id is set yet, for example before the summary reply arrives.
            if (couponDetailId != null)
                httpParams.put("coupon_detail_id", couponDetailId);
            httpParams.put("memo", remarkEdit.getText().toString());
            // On success OrderSubmitHandler continues straight to payOrder.
            HttpUtil.post("OrderForm/addOrderForm.html", httpParams, new OrderSubmitHandler(this));
        }
    }

    // Pay order
    void payOrder(String orderFormId) {
        // Called by OrderSubmitHandler with the new order id; the payChannel sent is the one
        // current at that moment.
        RequestParams httpParams = new RequestParams();
        httpParams.put("order_form_id", orderFormId);
        httpParams.put("paychannel_id", payChannel);
        HttpUtil.post("Pay/orderPay.html", httpParams, new OrderPayHandler(this));
    }

    // Umeng
    @Override
    public void onResume() {
        super.onResume();
        // The analytics library times this screen from each onResume to the matching onPause.
        MobclickAgent.onPageStart("settlement");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("settlement");
    }
}
