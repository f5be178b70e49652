/*
 * Shows the detail screen for one match: photo pager, designer, labels, prices, description and
 * product grid, plus favorite, share, customer-service and buy actions. initViews binds the views
 * and builds the share dialog. initListeners then posts the match id from the arguments, and
 * MatchDetailHandler fills match, products and the share strings and populates the views. The
 * designer, favorite and buy taps check match and do nothing until that response has arrived.
 * Favorites go to the server through MatchFavoriteHandler for a logged-in user, otherwise to the
 * local database.
 */
package com.brivinia.brivinia.match;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivinia.brivinia.Conversation.ConversationActivity;
import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.UIBase.NoScrollGridView;
import com.brivinia.brivinia.checkout.SelectFragment;
import com.brivinia.brivinia.fragment.MatchDesignerFragment;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.brivinia.MainActivity;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.facebook.media.FaceBookShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MatchDetailFragment extends BaseFragment {

    /**
     * Inflated once in createContentView; every findViewById in initViews searches inside it.
     */
    private View rootView;
    /**
     * Kept so that initShareDialog can inflate the share layout after createContentView has
     * returned.
     */
    private LayoutInflater inflater;
    /**
     * actionbar
     */
    private LinearLayout actionBar;
    private ImageView shareButton;
    private TextView serviceButton;

    /**
     * views
     */
    CircleImageView designerIcon;
    ViewPager viewPager;
    LinearLayout indicatorLayout;
    TextView label1;
    TextView label2;
    /**
     * Serves as both favorite toggle and count label: its text is the favorites count and its
     * selected state means favorited.
     */
    TextView checkButton;
    TextView priceView;
    TextView normalPriceView;
    TextView infoView;
    TextView designerName;
    /**
     * MatchDetailHandler sets its text and clickability from the products' sales status.
     */
    TextView buyButton;
    ScrollView scrollView;
    NoScrollGridView gridView;
    /**
     * Data
     */
    List<Product> products;
    ProductCardAdapter productAdapter;
    /**
     * Parsed from the response's result; it stays null until the detail request succeeds, which is
     * what the onClick guards check.
     */
    Match match;
    /**
     * Holds only the match photo, which is fed to the banner pager.
     */
    ArrayList<String> imageUrls;
    /**
     * 分享
     */
    private GridView shareGrid;
    Dialog shareDialog;
    UMSocialService shareService;
    /**
     * Platforms indexed by share grid position; initShareDialog explains why their order is fixed.
     */
    ArrayList<SHARE_MEDIA> shareMedia;
    /**
     * 分享层标题
     */
    String shareTitle;
    String shareContent;
    /**
     * Base link from the response; shareToFacebook appends the match id and type 20 to it as query
     * parameters.
     */
    String shareUrl;
    File shareImage;
    /**
     * The host activity, set in initViews; the handlers use it for resources, toasts and
     * analytics.
     */
    Context context;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with a null parent, so layout_ attributes on the layout's root are not resolved
        // against container.
        rootView = this.inflater.inflate(R.layout.fragment_match, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        // Set first because the pager sizing and initShareDialog below both need it.
        context = getActivity();
        /**
         * ActionBar
         */
        actionBar = (LinearLayout) rootView.findViewById(R.id.fg_match_actionbar);
        ActionBarHelper.setupTitleBarWithRight(actionBar, "搭配详情");

        designerIcon = (CircleImageView) rootView.findViewById(R.id.fg_match_icon);
        designerIcon.setOnClickListener(this);

        shareButton = (ImageView) rootView.findViewById(R.id.fg_match_share);

        priceView = (TextView) rootView.findViewById(R.id.fg_match_price);
        normalPriceView = (TextView) rootView.findViewById(R.id.fg_match_normalprice);
        label1 = (TextView) rootView.findViewById(R.id.fg_match_label1);
        label2 = (TextView) rootView.findViewById(R.id.fg_match_label2);
        checkButton = (TextView) rootView.findViewById(R.id.fg_match_check);
        infoView = (TextView) rootView.findViewById(R.id.fg_match_info);
        designerName = (TextView) rootView.findViewById(R.id.fg_match_designname);

        serviceButton = (TextView) rootView.findViewById(R.id.fg_match_kf);
        serviceButton.setOnClickListener(this);

        shareButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);

        scrollView = (ScrollView) rootView.findViewById(R.id.fg_match_sc);
        /**
         * ViewPager
         */
        viewPager = (ViewPager) rootView.findViewById(R.id.fg_match_vp);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // Makes the pager as tall as the screen is wide plus 50dp, e.g. a 1080px-wide screen where
        // 50dp converts to 150px gives 1230px.
        layoutParams.height = ScreenUtils.getScreenWidth() + ScreenUtils.dpToPx(context, 50);
        viewPager.setLayoutParams(layoutParams);

        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.fg_match_vp_ind);

        /**
         * grid View
         */
        gridView = (NoScrollGridView) rootView.findViewById(R.id.fg_match_gv);
        // Grid taps read products and match, so they depend on the detail response having arrived.
        gridView.setOnItemClickListener(new MatchProductClickListener(this));

        buyButton = (TextView) rootView.findViewById(R.id.fg_match_buy);
        buyButton.setOnClickListener(this);

        // Must run after context is set above; it uses the inflater kept in createContentView.
        initShareDialog();
    }

    @Override
    protected void initListeners() {
        // Requires an arguments bundle holding the match id under "id".
        String matchId = getArguments().getString("id");


        RequestParams params = new RequestParams();
        params.put("matching_id", matchId);

        // The response handler writes the parsed match into this fragment and fills its views.
        HttpUtil.post("Matching/getDetail.html", params, new MatchDetailHandler(this));
    }

    @Override
    protected Void loadData() {
        // Nothing is loaded here; data arrives through the request started in initListeners.
        return null;
    }


    @Override
    public void onClick(View view) {
        // One bundle shared by every branch; only the designer and buy branches put values in it.
        Bundle args = new Bundle();
        switch (view.getId()) {
            case R.id.fg_match_icon:
                if (match == null)
                    break;
                args.putString("", match.getDesigner_id());
                FragmentNavigator.getInstance().pushPage(
                        new NavEntry("matchdesigner", new MatchDesignerFragment()),
                        args);
                break;
            case R.id.fg_match_kf:
                // Opens the chat screen only when the static connection flag is set; otherwise the
                // user is told to retry.
                if (MainActivity.rongConnected)
                    startActivity(new Intent(context, ConversationActivity.class));
                else {
                    MainActivity.rongConnected = false;
                    AppUtil.showToast(context, "正在连接客服，请稍后重试");
                }
                break;
            case R.id.fg_match_share:
                shareDialog.show();
                break;
            case R.id.fg_match_check:
                if (match == null)
                    break;
                // The button's selected state is the current favorite state, which decides whether
                // the toggle removes or adds.
                if (AppUtil.isLoggedIn(context))
                    toggleRemoteFavorite(match, checkButton.isSelected(), checkButton);
                else
                    toggleLocalFavorite(match, checkButton.isSelected(), checkButton);
                break;
            case R.id.fg_match_buy:
                if (match == null)
                    break;
                com.umeng.analytics.MobclickAgent.onEvent(context, "buy_from_set", "buy_from_set");//统计 购买搭配
                args.putString("matching_id", match.getMatching_id());
                args.putString("designer_id", match.getDesigner_id());
                // The cast holds when products came from Gson, which builds an ArrayList for a
                // List target type.
                args.putParcelableArrayList("products", (ArrayList<Product>) products);
                FragmentNavigator.getInstance().pushPage(
                        new NavEntry("select", new SelectFragment()),
                        args);
                break;
        }
    }

    /**
     * Builds the bottom share sheet once; the share tap in onClick only calls show() on it.
     */
    private void initShareDialog() {
        // Order matters. MatchShareItemListener uses the tapped grid position both as its switch case
        // and as the index into this list, so this list must line up with ShareAdapter's order.
        shareMedia = new ArrayList<SHARE_MEDIA>();
        shareMedia.add(SHARE_MEDIA.WEIXIN);
        shareMedia.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        shareMedia.add(SHARE_MEDIA.SINA);
        shareMedia.add(SHARE_MEDIA.INSTAGRAM);

        // onActivityResult uses this same service to route SSO login results.
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        shareDialog = new Dialog(context, R.style.share_dialgo);
        View view = inflater.inflate(R.layout.activity_share, null);
        shareGrid = (GridView) view.findViewById(R.id.ac_share_gv);
        TextView cancelButton = (TextView) view.findViewById(R.id.ac_share_cancle);

        cancelButton.setOnClickListener(new MatchShareCancelListener(this));

        shareGrid.setOnItemClickListener(new MatchShareItemListener(this));
        ShareAdapter shareAdapter = new ShareAdapter(context);
        shareGrid.setAdapter(shareAdapter);

        // 设置Dialog 的大小和位置
        shareDialog.setContentView(view);
        shareDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        Window window = shareDialog.getWindow();
        window.setWindowAnimations(R.style.share_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);

        // 此处可以设置dialog显示的位置
        params.width = ScreenUtils.getScreenWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Makes the sheet span the full screen width and wrap its content height, pinned to the
        // bottom by the gravity set above.
        window.setLayout(params.width, params.height);
    }

    /**
     * Local path for a match: selected true deletes the stored match and decrements the count,
     * false saves it, logs fav_set and increments, e.g. "7" becomes "8"; the count text must be an
     * integer.
     */
    private void toggleLocalFavorite(Match m, boolean selected, TextView countView) {
        try {

            // Sets id from matching_id so that delete and saveOrUpdate use the same key that
            // MatchDetailHandler looks up with findById.
            m.setId(m.getMatching_id());
            if (selected) {
                GWApplication.dbUtils.delete(m);
                countView.setText("" + (Integer.parseInt(countView.getText().toString()) - 1));
                countView.setSelected(selected ? false : true);
            } else {
                GWApplication.dbUtils.saveOrUpdate(m);
                com.umeng.analytics.MobclickAgent.onEvent(context, "fav_set", m.getMatching_id());
                countView.setText("" + (Integer.parseInt(countView.getText().toString()) + 1));
                countView.setSelected(selected ? false : true);
            }
        } catch (DbException e) {
            Log.e("DbException", "" + e);
        }
    }

    /**
     * Type "20" marks a whole match; the label changes only after MatchFavoriteHandler sees a
     * success code.
     */
    private void toggleRemoteFavorite(Match m, boolean isFavorite, TextView checkButton) {
        RequestParams params = new RequestParams();
        params.put("matching_id", m.getMatching_id());
        params.put("product_type", "20");

        HttpUtil.post("User/matchingToFavorite.html", params, new MatchFavoriteHandler(this, isFavorite, checkButton, m));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 交给 SSO 处理授权结果
        UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Registers the Facebook handler and sets share content from match, so match and shareUrl must
     * be loaded; the link becomes shareUrl?pid=<matching_id>&type=20.
     */
    private void shareToFacebook() {
        new com.umeng.socialize.facebook.UMFacebookHandler(this).addToSocialSDK();
        FaceBookShareContent content = new FaceBookShareContent();
        content.setShareImage(new UMImage(getActivity(), match.getPhoto()));
        content.setShareContent(match.getDescription());
        content.setTargetUrl(shareUrl + "?pid=" + match.getMatching_id() + "&type=20");
        shareService.setShareMedia(content);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so analytics time the match page only while it is
        // visible.
        com.umeng.analytics.MobclickAgent.onPageStart("match");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("match");
    }
}
