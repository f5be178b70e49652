/*
 * Drives the phone-number sign-up screen. It inflates the form and routes clicks to one of three
 * actions: requesting a verification code, submitting the registration, or opening the protocol
 * page. Form fields are posted to the server through HttpUtil, and SendCodeHandler and
 * RegisterHandler handle the replies by reaching back into this fragment's package-visible
 * context, getCodeButton and codeTimer fields. After a successful registration, RegisterHandler
 * calls uploadUserData, which reads locally stored match, product, designer, brand and StProduct
 * rows and uploads them in one request. ResendTimer counts down on the code button between code
 * requests.
 */
package com.brivinia.brivinia.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.Model.Designer;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.Model.MyBrand;
import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.Model.StProduct;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.UIBase.ClearEditText;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.StringUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class RegisterFragment extends BaseFragment {

    /**
     * Set from the host activity in initViews. Both handlers use it for toasts, preferences and
     * the loading dialog, so it is null until initViews has run.
     */
    Context context;

    private View rootView;
    private LayoutInflater inflater;

    private LinearLayout actionBar;
    private TextView serviceButton;
    /**
     * Package-visible so SendCodeHandler and ResendTimer can disable it, re-enable it and write
     * the countdown onto it.
     */
    TextView getCodeButton;
    private TextView registerButton;
    private ImageView zoneButton;
    private ClearEditText phoneInput;
    private ClearEditText codeInput;
    private ClearEditText passwordInput;

    /**
     * Created anew by SendCodeHandler.onStart for each code request and cancelled by that handler
     * when the request fails. It is null before the first request.
     */
    ResendTimer codeTimer;

    @Override
    protected Void loadData() {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.rootView = this.inflater.inflate(R.layout.fragment_register, null);
        return this.rootView;
    }

    @Override
    protected void initViews() {

        context = getActivity();

        this.actionBar = (LinearLayout) this.rootView.findViewById(R.id.fg_reg_actionbar);
        if (this.getArguments() != null)
            ActionBarHelper.setupTitleBar(this.actionBar, "");
        else
            ActionBarHelper.setupTitleBar(this.actionBar, "");

        this.registerButton = (TextView) this.rootView.findViewById(R.id.fg_reg_reg);
        registerButton.setOnClickListener(this);

        this.getCodeButton = (TextView) this.rootView.findViewById(R.id.fg_reg_getcode);
        getCodeButton.setOnClickListener(this);

        this.serviceButton = (TextView) this.rootView.findViewById(R.id.fg_reg_sertv);
        serviceButton.setOnClickListener(this);

        this.phoneInput = (ClearEditText) this.rootView.findViewById(R.id.fg_reg_phone);
        // Focus starts on the phone field, which both sendVerifyCode and submitRegistration check
        // first.
        phoneInput.requestFocus();

        this.passwordInput = (ClearEditText) this.rootView.findViewById(R.id.fg_reg_pw);
        // When fragment arguments are present, the button text and password hint are replaced.
        // Without arguments, the layout's own values stay.
        if (this.getArguments() != null) {
            registerButton.setText("");
            passwordInput.setHint("");
        }

        this.codeInput = (ClearEditText) this.rootView.findViewById(R.id.fg_reg_code);

        this.zoneButton = (ImageView) this.rootView.findViewById(R.id.fg_reg_zone);
        zoneButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fg_reg_reg:
                submitRegistration();
                break;

            case R.id.fg_reg_sertv:
                // Pushes ProtocolFragment onto the shared navigator stack under the key
                // "protocol", passing no extra data.
                NavEntry entry = new NavEntry("protocol", new ProtocolFragment());
                FragmentNavigator.getInstance().pushPage(entry, null);
                break;

            case R.id.fg_reg_getcode:
                sendVerifyCode();
                break;

            default:
                break;
        }
    }

    /**
     * Only the phone field is checked. A blank number shows a toast and sends nothing. Otherwise
     * the number is posted, and SendCodeHandler starts the resend countdown as soon as the request
     * begins.
     */
    private void sendVerifyCode() {
        if (StringUtil.isEmpty(this.phoneInput.getText().toString())) {
            AppUtil.showToast(context, "请输入手机号");
        } else {
            RequestParams params = new RequestParams();
            params.put("mobile", this.phoneInput.getText().toString());

            HttpUtil.post("Index/getVerifyCode.html", params, new SendCodeHandler(this));
        }
    }

    /**
     * Checks phone, password and code in that order and stops at the first blank field with a
     * toast. The registration is posted only when all three are filled, and RegisterHandler takes
     * the reply.
     */
    private void submitRegistration() {
        if (StringUtil.isEmpty(this.phoneInput.getText().toString())) {
            AppUtil.showToast(context, "请输入手机号");
        } else if (StringUtil.isEmpty(this.passwordInput.getText().toString())) {
            AppUtil.showToast(context, "");
        } else if (StringUtil.isEmpty(this.codeInput.getText().toString())) {
            AppUtil.showToast(context, "");
        } else {
            RequestParams params = new RequestParams();
            params.put("mobile", this.phoneInput.getText().toString());
            params.put("verify_code", this.codeInput.getText().toString());
            params.put("password", this.passwordInput.getText().toString());

            HttpUtil.post("Index/register.html", params, new RegisterHandler(this));
        }
    }

    /**
     * Called by RegisterHandler after a successful sign-up. Each table read from
     * GWApplication.dbUtils becomes one parameter: a null result leaves the parameter out, while
     * an empty list still adds it with no ids. A DbException stops the reading at the failing
     * table, but the request is still posted with whatever parameters were already added.
     */
    final void uploadUserData() {
        RequestParams params = new RequestParams();
        try {
            // matches
            List<Match> matches = GWApplication.dbUtils.findAll(Match.class);

            if (matches != null) {
                String matchIds = "";
                // Adds a comma after every id except the last, so no trailing comma remains. For
                // ids 3 and 7 this yields "3,7". The same join is repeated below for products,
                // designers and brands.
                for (int i = 0; i < matches.size(); i++) {
                    if (i == matches.size() - 1) {
                        matchIds = matchIds + matches.get(i).getId();
                    } else {
                        matchIds = matchIds + matches.get(i).getId() + ",";
                    }
                }
                params.put("matching_ids", matchIds);
            }
            // products
            List<Product> products = GWApplication.dbUtils.findAll(Product.class);
            if (products != null) {
                String productIds = "";
                for (int i = 0; i < products.size(); i++) {
                    if (i == products.size() - 1) {
                        productIds = productIds + products.get(i).getId();
                    } else {
                        productIds = productIds + products.get(i).getId() + ",";
                    }
                }
                params.put("product_ids", productIds);
            }
            // designers
            List<Designer> designers = GWApplication.dbUtils.findAll(Designer.class);
            if (designers != null) {
                String designerIds = "";
                for (int i = 0; i < designers.size(); i++) {
                    if (i == designers.size() - 1) {
                        designerIds = designerIds + designers.get(i).getId();
                    } else {
                        designerIds = designerIds + designers.get(i).getId() + ",";
                    }
                }
                params.put("designer_ids", designerIds);
            }
            // brands
            List<MyBrand> brands = GWApplication.dbUtils.findAll(MyBrand.class);
            if (brands != null) {
                String brandIds = "";
                for (int i = 0; i < brands.size(); i++) {
                    if (i == brands.size() - 1) {
                        brandIds = brandIds + brands.get(i).getId();
                    } else {
                        brandIds = brandIds + brands.get(i).getId() + ",";
                    }
                }
                params.put("brand_ids", brandIds);
            }
            // entries with several matchings are split into one entry per matching/designer pair
            List<StProduct> stProducts = GWApplication.dbUtils.findAll(StProduct.class);
            if (stProducts != null) {
                List<StProduct> splitProducts = new ArrayList<>();
                for (int i = 0; i < stProducts.size(); i++) {
                    // Only matching_id is tested for a comma. When it has one, matching and
                    // designer ids are paired by position: matching "4,9" with designer "2,5"
                    // yields two entries, (4,2) and (9,5), each copying product_num and
                    // product_quantity_id.
                    if (stProducts.get(i).getMatching_id().contains(",")) {
                        String[] matchingIds = stProducts.get(i).getMatching_id().split(",");
                        String[] designerIds = stProducts.get(i).getDesigner_id().split(",");
                        for (int j = 0; j < matchingIds.length; j++) {
                            StProduct st = new StProduct();
                            st.setProduct_num(stProducts.get(i).getProduct_num());
                            st.setProduct_quantity_id(stProducts.get(i).getProduct_quantity_id());
                            st.setMatching_id(matchingIds[j]);
                            st.setDesigner_id(designerIds[j]);
                            splitProducts.add(st);
                        }

                    } else {
                        // A single-matching entry is also copied into a new StProduct, with only
                        // these four fields set on the copy.
                        StProduct st = new StProduct();
                        st.setProduct_num(stProducts.get(i).getProduct_num());
                        st.setProduct_quantity_id(stProducts.get(i).getProduct_quantity_id());
                        st.setMatching_id(stProducts.get(i).getMatching_id());
                        st.setDesigner_id(stProducts.get(i).getDesigner_id());
                        splitProducts.add(st);
                    }
                }
                // The flattened list is sent as one JSON array string under a single parameter
                // rather than as separate form fields.
                params.put("product_list", new Gson().toJson(splitProducts));
            }
        } catch (DbException e) {
            Log.e("DbException", "" + e);
        }

        HttpUtil.post("User/dataUpload.html", params, new RegisterDataUploadHandler(this));
    }



    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so the analytics SDK records the register page only
        // while it is in the foreground.
        com.umeng.analytics.MobclickAgent.onPageStart("register");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("register");
    }

    /**
     * Counts down on the code button. SendCodeHandler builds it with a 60000 ms total and 1000 ms
     * ticks.
     */
    class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // CountDownTimer skips onFinish after cancel, so this re-enables the button only when
            // the countdown runs out on its own.
            RegisterFragment.this.getCodeButton.setClickable(true);
            RegisterFragment.this.getCodeButton.setText("");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division: 42700 ms remaining displays 42.
            RegisterFragment.this.getCodeButton.setText("     (" + millisUntilFinished / 1000 + "");
        }
    }
}
