/*
 * Lists the coupons the user can apply to a set of products, and lets the user verify a typed
 * coupon code. The products arrive as a parcelable list in the fragment arguments (loadData).
 * initListeners posts them as JSON, and CouponListHandler fills coupons, couponAdapter and
 * couponList from the reply. Tapping an enabled row goes to CouponItemClickListener, which hands
 * the chosen coupon back to the previous screen. The check button posts the typed code with the
 * same product list to CouponHandler. Page start and end are reported to MobclickAgent on resume
 * and pause.
 */
package com.brivinia.brivinia.checkout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.Model.Coupon;
import com.brivinia.brivinia.Model.StProduct;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.UIBase.ClearEditText;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.StringUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CouponFragment extends BaseFragment {
    @Override
    protected void initListeners() {
        // The request carries only the product list, so the server returns coupons for these
        // items. products must already be filled by loadData, or Gson serialises a null list as
        // "null".
        RequestParams params = new RequestParams();
        params.put("product_list", new Gson().toJson(this.products));
        HttpUtil.post("Coupon/getUserCouponList.html", params, new CouponListHandler(this));
    }
    
    @Override
    protected void initViews() {
        // The handler classes read this package-private activity for their toasts and for the
        // adapter they build, so it must be set before any reply arrives.
        activity = getActivity();
        this.actionBar = (LinearLayout) this.rootView.findViewById(R.id.fg_st_coupon_actionbar);
        ActionBarHelper.setupTitleBar(this.actionBar, "");
        this.couponCodeEdit = (ClearEditText) this.rootView.findViewById(R.id.fg_st_coupon_cet);
        this.couponList = (ListView) this.rootView.findViewById(R.id.coupon_lv);
        // The empty view stays visible until CouponListHandler sets an adapter that holds at least
        // one coupon.
        this.couponList.setEmptyView(this.rootView.findViewById(R.id.coupon_lv_empty));
        this.couponList.setOnItemClickListener(new CouponItemClickListener(this));
        this.checkButton = (TextView) this.rootView.findViewById(R.id.coupon_check);
        // The fragment is itself the listener, and onClick dispatches on the view id.
        this.checkButton.setOnClickListener(this);
    }
    
    private void verifyCoupon() {
        // A blank code only shows a toast, and no request is sent.
        if (StringUtil.isEmpty(this.couponCodeEdit.getText().toString())) {
            AppUtil.showToast(activity, "");
            return;
        }
        final RequestParams params = new RequestParams();
        params.put("coupon_code", this.couponCodeEdit.getText().toString());
        params.put("product_list", new Gson().toJson(this.products));
        HttpUtil.post("Coupon/verifyCoupon.html", params, new CouponHandler(this));
    }
    
    /**
     * The fields left package-private (activity, couponList, coupons, couponAdapter) are written
     * and read by CouponListHandler and CouponItemClickListener.
     */
    Context activity;
    private LinearLayout actionBar;
    private ClearEditText couponCodeEdit;
    private LayoutInflater inflater;
    private View rootView;
    private List<StProduct> products;
    
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.coupon_check: {
                this.verifyCoupon();
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("coupon");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("coupon");
    }
    
    @Override
    protected Void loadData() {
        if (this.getArguments() != null) {
            // Without arguments, products stays null.
            this.products = this.getArguments().getParcelableArrayList("product_list");
        }
        return null;
    }
    private TextView checkButton;
    ListView couponList;
    /**
     * coupons stays null until a successful list reply. CouponItemClickListener indexes it by row
     * position.
     */
    List<Coupon> coupons;
    
    @Override
    protected View createContentView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.inflater = inflater;
        this.rootView = this.inflater.inflate(R.layout.fragment_coupon, null);
        return this.rootView;
    }
    CouponAdapter couponAdapter;
}
