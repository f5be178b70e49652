/*
 * Runs the login screen, with a phone and password form, buttons for Weibo, QQ and WeChat login,
 * and links to the register and forgotten-password pages. Every login path fills the shared
 * requestParams field and then calls postLogin, which posts it to Index/login.html. The listener
 * classes in this package read and write context, socialService and requestParams directly, so
 * these fields are package-visible state. After a successful login, LoginResponseHandler calls
 * uploadLocalData, which gathers ids from the local database and posts them to
 * User/dataUpload.html. initViews depends on createContentView having run first, because it looks
 * up every view under rootView.
 */
package com.brivinia.brivinia.login;

import android.content.Context;
import android.os.Bundle;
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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

public class LoginFragment extends BaseFragment {
    /**
     * Set to the hosting activity in initViews. The listeners use it for toasts, the loading
     * dialog and platform calls, so it stays null until initViews has run.
     */
    Context context;
    View rootView;
    private LayoutInflater inflater;
    private LinearLayout actionBar;
    private TextView forgetPasswordText;

    private TextView loginButton;

    private ClearEditText phoneEdit, passwordEdit;
    private TextView registerText;

    private ImageView weiboButton, qqButton, wechatButton;

    /**
     * Replaced by each third-party login method. The auth listeners later call getPlatformInfo on
     * it, so it must be assigned before their callbacks fire.
     */
    UMSocialService socialService;
    /**
     * Holds the parameters of the pending login request. Phone login and the WeChat and Weibo info
     * listeners replace it with a new object, while the QQ flow builds it in two steps across
     * QqAuthListener and QqInfoListener.
     */
    RequestParams requestParams;

    @Override
    protected View createContentView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without a parent, so the layout params on the root of fragment_login are not
        // resolved against container.
        rootView = this.inflater.inflate(R.layout.fragment_login, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        context = getActivity();
        actionBar = (LinearLayout) rootView.findViewById(R.id.fg_login_actionbar);
        ActionBarHelper.setupTitleBar(actionBar, "");

        forgetPasswordText = (TextView) rootView.findViewById(R.id.fg_login_forgetpw);
        // Each view registered with this fragment sends its clicks to onClick, which dispatches on
        // the view id.
        forgetPasswordText.setOnClickListener(this);

        loginButton = (TextView) rootView.findViewById(R.id.fg_login_login);
        loginButton.setOnClickListener(this);

        phoneEdit = (ClearEditText) rootView.findViewById(R.id.fg_login_phone);
        passwordEdit = (ClearEditText) rootView.findViewById(R.id.fg_login_pw);

        registerText = (TextView) rootView.findViewById(R.id.fg_login_reg);
        registerText.setOnClickListener(this);

        weiboButton = (ImageView) rootView.findViewById(R.id.fg_login_weibo);
        weiboButton.setOnClickListener(this);

        qqButton = (ImageView) rootView.findViewById(R.id.fg_login_qq);
        qqButton.setOnClickListener(this);

        wechatButton = (ImageView) rootView.findViewById(R.id.fg_login_wechat);
        wechatButton.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected Void loadData() {
        return null;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.fg_login_forgetpw:
                // The forgotten-password page is RegisterFragment opened with forgetpw set to the
                // string "true". The register link opens the same fragment with no arguments.
                Bundle forgetPassword = new Bundle();
                forgetPassword.putString("forgetpw", "true");
                FragmentNavigator.getInstance().pushPage(
                        new NavEntry("register", new RegisterFragment()), forgetPassword);
                break;
            case R.id.fg_login_login:
                // A fresh object on every press, so values left over from an earlier social login
                // attempt are not sent.
                requestParams = new RequestParams();
                // The phone field is checked before the password field. Only the first empty field
                // is reported, and nothing is sent.
                if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
                    AppUtil.showToast(context, "请输入手机号");
                } else if (StringUtil.isEmpty(passwordEdit.getText().toString())) {
                    AppUtil.showToast(context, "");
                } else {
                    requestParams.put("mobile", phoneEdit.getText().toString());
                    requestParams.put("password", passwordEdit.getText().toString());
                    // Phone login sends login_type 10. The QQ, WeChat and Weibo flows send 22, 21
                    // and 23.
                    requestParams.put("login_type", "10");
                    postLogin();
                }
                break;
            case R.id.fg_login_reg:
                FragmentNavigator.getInstance().pushPage(new NavEntry("register", new RegisterFragment()), null);
                break;
            case R.id.fg_login_wechat:
                loginWithWechat();
                break;
            case R.id.fg_login_qq:
                loginWithQq();
                break;
            case R.id.fg_login_weibo:
                loginWithWeibo();
                break;
        }
    }

    @Override
    public void receiveArguments(final Bundle data) {
        super.receiveArguments(data);
    }

    private void loginWithWeibo() {
        socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
        // If Weibo is already authorized, OAuth is skipped and the profile is fetched directly
        // through WeiboInfoListener. Otherwise WeiboAuthListener authorizes first and then fetches
        // the profile through WeiboAuthInfoListener, and both routes post the same fields.
        if (com.umeng.socialize.utils.OauthHelper.isAuthenticated(context, SHARE_MEDIA.SINA)) {
            socialService.getPlatformInfo(getActivity(), SHARE_MEDIA.SINA, new WeiboInfoListener(this));
        } else {
            socialService.doOauthVerify(getActivity(), SHARE_MEDIA.SINA, new WeiboAuthListener(this));
        }
    }

    private void loginWithQq() {
        socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
        // QQ always runs OAuth, even when the app is already authorized, because QqAuthListener
        // takes the uid from the auth result.
        socialService.doOauthVerify(context, SHARE_MEDIA.QQ, new QqAuthListener(this));
    }

    private void loginWithWechat() {
        socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
        // Same branching as Weibo: WechatInfoListener when already authorized, otherwise
        // WechatAuthListener followed by WechatAuthInfoListener.
        if (com.umeng.socialize.utils.OauthHelper.isAuthenticated(context, SHARE_MEDIA.WEIXIN)) {
            socialService.getPlatformInfo(context, SHARE_MEDIA.WEIXIN, new WechatInfoListener(this));
        } else {
            socialService.doOauthVerify(context, SHARE_MEDIA.WEIXIN, new WechatAuthListener(this));
        }
    }

    /**
     * Posts whatever requestParams holds at the time of the call, so callers must fill it first.
     */
    final void postLogin() {
        HttpUtil.post("Index/login.html", requestParams, new LoginResponseHandler(this));
    }

    /**
     * Called after a successful login. It builds one comma-joined id string each for locally
     * stored matches, products, designers and brands, adds the stored StProduct records as JSON,
     * and posts them all in a single request.
     */
    final void uploadLocalData() {
        RequestParams uploadParams = new RequestParams();
        try {
            List<Match> matches = GWApplication.dbUtils.findAll(Match.class);
            // A null list leaves the key out, while an empty list sends the key with an empty
            // string. For example, ids 3, 7 and 9 become "3,7,9", because the comma is skipped
            // after the last element.
            if (matches != null) {
                String matchIds = "";
                for (int i = 0; i < matches.size(); ++i) {
                    if (i == matches.size() - 1) {
                        matchIds += matches.get(i).getId();
                    } else {
                        matchIds += matches.get(i).getId() + ",";
                    }
                }
                uploadParams.put("matching_ids", matchIds);
            }
            // Products, designers and brands are joined in the same way under their own keys.
            List<Product> products = GWApplication.dbUtils.findAll(Product.class);
            if (products != null) {
                String productIds = "";
                for (int i = 0; i < products.size(); ++i) {
                    if (i == products.size() - 1) {
                        productIds += products.get(i).getId();
                    } else {
                        productIds += products.get(i).getId() + ",";
                    }
                }
                uploadParams.put("product_ids", productIds);
            }
            List<Designer> designers = GWApplication.dbUtils.findAll(Designer.class);
            if (designers != null) {
                String designerIds = "";
                for (int i = 0; i < designers.size(); ++i) {
                    if (i == designers.size() - 1) {
                        designerIds += designers.get(i).getId();
                    } else {
                        designerIds += designers.get(i).getId() + ",";
                    }
                }
                uploadParams.put("designer_ids", designerIds);
            }
            List<MyBrand> myBrands = GWApplication.dbUtils.findAll(MyBrand.class);
            if (myBrands != null) {
                String brandIds = "";
                for (int i = 0; i < myBrands.size(); ++i) {
                    if (i == myBrands.size() - 1) {
                        brandIds += myBrands.get(i).getId();
                    } else {
                        brandIds += myBrands.get(i).getId() + ",";
                    }
                }
                uploadParams.put("brand_ids", brandIds);
            }
            List<StProduct> stProducts = GWApplication.dbUtils.findAll(StProduct.class);
            if (stProducts != null) {
                List<StProduct> sts = new ArrayList<StProduct>();
                for (int i = 0; i < stProducts.size(); ++i) {
                    // matching_id 含多个以逗号分隔的 id 时，拆成逐条记录
                    if (stProducts.get(i).getMatching_id() != null && stProducts.get(i).getMatching_id().contains(",")) {
                        String[] matchingIds = stProducts.get(i).getMatching_id().split(",");
                        String[] designerIds = stProducts.get(i).getDesigner_id().split(",");
                        // The j-th matching id is paired with the j-th designer id. For example,
                        // matching_id "5,8" with designer_id "2,4" yields two records, (5, 2) and
                        // (8, 4), and both copy product_num and product_quantity_id from the
                        // source record.
                        for (int j = 0; j < matchingIds.length; ++j) {
                            StProduct st = new StProduct();
                            st.setProduct_num(stProducts.get(i).getProduct_num());
                            st.setProduct_quantity_id(stProducts.get(i).getProduct_quantity_id());
                            st.setMatching_id(matchingIds[j]);
                            st.setDesigner_id(designerIds[j]);
                            sts.add(st);
                        }
                    } else {
                        // Records whose matching_id is null or holds a single id are sent
                        // unchanged.
                        sts.add(stProducts.get(i));
                    }
                }
                // Serialized as a JSON array of the flattened records.
                uploadParams.put("product_list", new Gson().toJson(sts));
            }
        } catch (DbException e) {
            // A database error stops collection at the table that failed. Keys added before that
            // table stay in the request.
            Log.e("DbException", "" + e);
        }
        // Runs even after a DbException, sending whatever keys were collected.
        HttpUtil.post("User/dataUpload.html", uploadParams, new LoginDataUploadHandler(this));
    }
}
