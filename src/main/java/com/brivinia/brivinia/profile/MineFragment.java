/*
 * Builds the profile tab with login state, order shortcuts with badges, a drop-down "more" menu,
 * and a two-column grid of favourites that pages as the user scrolls. initViews wires every view
 * and installs ListScrollListener and RefreshHandler, and initListeners then loads the first
 * favourites page plus, for a logged-in user, the user's details. The paging fields page,
 * totalPages and loading, along with products, adapter, user and several views, are
 * package-private so those helpers and the response handlers, each given this fragment, can read
 * and update them. A reload can come from a pull-to-refresh, from receiveArguments with a boolean
 * "refresh", or from loadData with a "refresh" argument of "true".
 */
package com.brivinia.brivinia.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.brivinia.brivinia.Conversation.ConversationActivity;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.FrameWork.TabBarManager;
import com.brivinia.brivinia.Model.BaseProduct;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.Model.User;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.adapter.ProductAdapter;
import com.brivinia.brivinia.address.AddressListFragment;
import com.brivinia.brivinia.attention.AttentionFragment;
import com.brivinia.brivinia.brivinia.ApiConfig;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.brivinia.MainActivity;
import com.brivinia.brivinia.login.LoginFragment;
import com.brivinia.brivinia.order.OrderFragment;
import com.brivinia.brivinia.checkout.ShopBagFragment;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.RequestParams;
import com.readystatesoftware.viewbadger.BadgeView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class MineFragment extends BaseFragment{

    PtrClassicFrameLayout refreshLayout;

    private View rootView;

    Context context;
    private LayoutInflater inflater;
    TextView loginText;
    private TextView attentionText;
    private TextView payPendingText;
    private TextView shipPendingText;
    private TextView receivePendingText;
    private TextView allOrdersText;

    private LinearLayout actionBar;
    private ImageView moreButton;
    private ImageView bagButton;
    private PopupWindow morePopup;
    private LinearLayout popupMask;
    /**
     * Package-private so ListScrollListener can inspect its children for the paging check.
     */
    StaggeredGridView gridView;

    User user;

    BadgeView payBadge;
    BadgeView shipBadge;
    BadgeView receiveBadge;

    ImageView avatar;

    /**
     * Favourites shown in the grid; calculateListHeight reads each entry's width and height
     * strings.
     */
    List<BaseProduct> products;
    ProductAdapter adapter;

    private ObservableScrollView scrollView;
    /**
     * Current favourites page, starting at 1. RefreshHandler resets it to 1, and
     * ListScrollListener increments it before calling loadMoreFavorites.
     */
    int page = 1;
    int totalPages = 1;
    /**
     * True while a next-page request is pending; ListScrollListener sets it and will not page
     * again while it stays true.
     */
    boolean loading = false;

    @Override
    protected Void loadData() {
        // Records "mine" in ApiConfig.topPageName on every load.
        ApiConfig.topPageName = "mine";
        // Reloads only when the "refresh" argument is the string "true"; context is set first
        // because initListeners and the requests need it.
        if (getArguments()!=null && getArguments().getString("refresh").equals("true")){
            context = getActivity();
            initListeners();
        }
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        rootView = inflater.inflate(R.layout.fragment_mine, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        context = getActivity();

        LinearLayout tabBar = (LinearLayout) rootView.findViewById(R.id.fg_mine_nav);
        TabBarManager.getInstance().init(context, tabBar, 3);

        scrollView = (ObservableScrollView) rootView.findViewById(R.id.fg_mine_scoll);
        actionBar = (LinearLayout) rootView.findViewById(R.id.fg_mine_actionbar);

        moreButton = (ImageView)rootView.findViewById(R.id.common_actionbar_mine_more);
        moreButton.setOnClickListener(this);
        bagButton = (ImageView)rootView.findViewById(R.id.common_actionbar_mine_bag);
        bagButton.setOnClickListener(this);

        avatar = (ImageView)rootView.findViewById(R.id.fg_mine_img);
        avatar.setOnClickListener(this);

        loginText = (TextView) rootView.findViewById(R.id.fg_mine_login);
        loginText.setOnClickListener(this);

        attentionText = (TextView)rootView.findViewById(R.id.fg_mine_attention);
        attentionText.setOnClickListener(this);

        payPendingText = (TextView) rootView.findViewById(R.id.fg_mine_dfk);
        payPendingText.setOnClickListener(this);
        // The three order badges share their styling: text size 8, white text and the same
        // background image, each attached to its own order shortcut.
        payBadge = new BadgeView(context,payPendingText);
        payBadge.setTextSize(8);
        payBadge.setTextColor(context.getResources().getColor(R.color.white));
        payBadge.setBackgroundResource(R.mipmap.biaoqianbg);
        payBadge.setBadgePosition(2);

        shipPendingText = (TextView) rootView.findViewById(R.id.fg_mine_dfh);
        shipBadge = new BadgeView(context,shipPendingText);
        shipBadge.setTextSize(8);
        shipBadge.setTextColor(context.getResources().getColor(R.color.white));
        shipBadge.setBackgroundResource(R.mipmap.biaoqianbg);
        shipBadge.setBadgePosition(2);
        shipPendingText.setOnClickListener(this);

        receivePendingText = (TextView) rootView.findViewById(R.id.fg_mine_dsh);
        receiveBadge = new BadgeView(context,receivePendingText);
        receiveBadge.setTextSize(8);
        receiveBadge.setTextColor(context.getResources().getColor(R.color.white));
        receiveBadge.setBackgroundResource(R.mipmap.biaoqianbg);
        receiveBadge.setBadgePosition(2);
        receivePendingText.setOnClickListener(this);

        allOrdersText = (TextView) rootView.findViewById(R.id.fg_mine_all);
        allOrdersText.setOnClickListener(this);

        popupMask = (LinearLayout) rootView.findViewById(R.id.fg_mine_popshow);
        popupMask.setOnClickListener(this);

        // The popup is built here, before any click can reach onClick, which shows or dismisses it
        // without a null check.
        initPopupMenu();

        gridView = (StaggeredGridView) rootView.findViewById(R.id.fg_mine_stagGv);
        // Paging follows the observable scroll view's events rather than the grid's own, because
        // the grid sits inside that scroll view.
        scrollView.setScrollViewCallbacks(new ListScrollListener(this));

        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.fg_mine_ptr_frame);
        AppUtil.setupRefreshHeader(context, refreshLayout);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // On a pull-down, RefreshHandler resets the page and calls initListeners.
        refreshLayout.setPtrHandler(new RefreshHandler(this));
    }

    @Override
    protected void initListeners() {
        // Favourites are requested for guests and logged-in users alike; only the user detail
        // request needs a login.
        loadFavorites();
        if (!AppUtil.isLoggedIn(context)){
            // With no detail request to wait for, the pull-to-refresh indicator is closed at once.
            refreshLayout.refreshComplete();
        }else{
            HttpUtil.post("User/getMyDetail.html", null, new UserInfoHandler(this));
        }
    }

    private void loadFavorites(){
        RequestParams params = new RequestParams();
        // Guests send the locally stored favourites along with the request
        if (!AppUtil.isLoggedIn(context)){
            try {
                // Reads locally saved favourites from the xUtils database; a null result leaves
                // that parameter out.
                List<Match> storedMatches = GWApplication.dbUtils.findAll(Match.class);
                if (storedMatches!=null){
                    String matchingIds = "";
                    for (int i=0;i < storedMatches.size(); i++){
                        // Joins the ids with commas and no trailing comma, so ids 3, 7 and 9 give
                        // "3,7,9".
                        if (i == storedMatches.size()-1){
                            matchingIds += storedMatches.get(i).getId();
                        }else{
                            matchingIds += storedMatches.get(i).getId() + ",";
                        }
                    }
                    params.put("matching_ids", matchingIds);
                }
                // If this second read throws, matching_ids has already been added and the request
                // still goes out without product_ids.
                List<Product> storedProducts = GWApplication.dbUtils.findAll(Product.class);
                if (storedProducts!=null){
                    String ids = "";
                    for (int i=0;i < storedProducts.size(); i++){
                        if (i == storedProducts.size()-1){
                            ids += storedProducts.get(i).getId();
                        }else{
                            ids += storedProducts.get(i).getId() + ",";
                        }
                    }
                    params.put("product_ids", ids);
                }
            } catch (DbException e) {
            }
        }
        // Adds the current page number and the constant 10 to the request.
        params.put("", page);
        params.put("", 10);
        // ProductListHandler receives the reply for the first page.
        HttpUtil.post("Matching/getUserFav.html", params, new ProductListHandler(this));
    }

    /**
     * Builds the same parameters as loadFavorites, for the page ListScrollListener has just
     * advanced to, but sends the reply to ProductListMoreHandler.
     */
    final void loadMoreFavorites(){
        RequestParams params = new RequestParams();
        if (!AppUtil.isLoggedIn(context)){
            try {
                List<Match> storedMatches = GWApplication.dbUtils.findAll(Match.class);
                if (storedMatches!=null){
                    String matchingIds = "";
                    for (int i=0;i < storedMatches.size(); i++){
                        if (i == storedMatches.size()-1){
                            matchingIds += storedMatches.get(i).getId();
                        }else{
                            matchingIds += storedMatches.get(i).getId() + ",";
                        }
                    }
                    params.put("matching_ids", matchingIds);
                }
                List<Product> storedProducts = GWApplication.dbUtils.findAll(Product.class);
                if (storedProducts!=null){
                    String ids = "";
                    for (int i=0;i < storedProducts.size(); i++){
                        if (i == storedProducts.size()-1){
                            ids += storedProducts.get(i).getId();
                        }else{
                            ids += storedProducts.get(i).getId() + ",";
                        }
                    }
                    params.put("product_ids", ids);
                }
            } catch (DbException e) {
            }
        }
        params.put("", page);
        params.put("", 10);
        HttpUtil.post("Matching/getUserFav.html", params, new ProductListMoreHandler(this));
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle per click; only the branches that navigate with arguments fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.common_actionbar_mine_bag:
                // The mask and popup are closed first so they are not left showing when the
                // shopping bag opens.
                popupMask.setVisibility(View.GONE);
                morePopup.dismiss();
                FragmentNavigator.getInstance().showPage(new NavEntry("shopbag", new ShopBagFragment()),null);
                break;
            case R.id.common_actionbar_mine_more:
                // A guest gets the login page instead of the menu; for a logged-in user the button
                // toggles the popup and the mask together.
                if (AppUtil.isLoggedIn(context)){
                    if (morePopup.isShowing()){
                        morePopup.dismiss();
                        popupMask.setVisibility(View.GONE);
                        return;
                    }
                    // The popup drops below the action bar while the mask covers the screen, and
                    // tapping the mask closes both.
                    morePopup.showAsDropDown(actionBar);
                    popupMask.setVisibility(View.VISIBLE);
                }else{
                    FragmentNavigator.getInstance().pushPage(new NavEntry("login", new LoginFragment()),null);
                }
                break;
            case R.id.fg_mine_login:
            case R.id.fg_mine_img:
                if (AppUtil.isLoggedIn(context)){
                    // Passes whatever the user field holds at click time; this class does not
                    // assign it itself.
                    bundle.putParcelable("user", user);
                    FragmentNavigator.getInstance().pushPage(new NavEntry("userinfo", new UserInfoFragment()),bundle);
                }else{
                    FragmentNavigator.getInstance().pushPage(new NavEntry("login", new LoginFragment()),null);
                }
                break;
            case R.id.fg_mine_attention:
                FragmentNavigator.getInstance().pushPage(new NavEntry("attention", new AttentionFragment()),null);
                break;
            case R.id.fg_mine_dfk:
                // Each order shortcut opens OrderFragment with its own status string: "10", "20",
                // "30", or "0" for the all-orders entry.
                bundle.putString("status","10");
                FragmentNavigator.getInstance().pushPage(new NavEntry("order", new OrderFragment()),bundle);
                break;
            case R.id.fg_mine_dfh:
                bundle.putString("status","20");
                FragmentNavigator.getInstance().pushPage(new NavEntry("order", new OrderFragment()),bundle);
                break;
            case R.id.fg_mine_dsh:
                bundle.putString("status", "30");
                FragmentNavigator.getInstance().pushPage(new NavEntry("order", new OrderFragment()),bundle);
                break;
            case R.id.fg_mine_all:
                bundle.putString("status", "0");
                FragmentNavigator.getInstance().pushPage(new NavEntry("order", new OrderFragment()),bundle);
                break;
            case R.id.fg_mine_popshow:
                if (morePopup.isShowing()){
                    morePopup.dismiss();
                    popupMask.setVisibility(View.GONE);
                }
                break;
            case R.id.pop_more_user:
                popupMask.setVisibility(View.GONE);
                morePopup.dismiss();
                // The popup closes for everyone, but only a logged-in user is taken to the user
                // info page.
                if (AppUtil.isLoggedIn(context)){
                    bundle.putParcelable("user",user);
                    FragmentNavigator.getInstance().pushPage(new NavEntry("userinfo", new UserInfoFragment()),bundle);
                }
                break;
            case R.id.fg_popmore_address:
                popupMask.setVisibility(View.GONE);
                morePopup.dismiss();
                FragmentNavigator.getInstance().showPage(new NavEntry("address", new AddressListFragment()),null);
                break;
            case R.id.fg_popmore_kf:
                // The conversation screen opens only while MainActivity.rongConnected is true;
                // otherwise a toast asks the user to retry and the popup stays open.
                if (MainActivity.rongConnected) {
                    popupMask.setVisibility(View.GONE);
                    morePopup.dismiss();
                    startActivity(new Intent(context,
                            ConversationActivity.class));
                }else{
                    MainActivity.rongConnected = false;
                    AppUtil.showToast(context, "正在连接客服，请稍后重试");
                }
                break;
            case R.id.fg_popmore_about:
                popupMask.setVisibility(View.GONE);
                morePopup.dismiss();
                FragmentNavigator.getInstance().pushPage(new NavEntry("",new AboutFragment()),null);
                break;
            case R.id.fg_popmore_tuichu:
                popupMask.setVisibility(View.GONE);
                morePopup.dismiss();
                // The popup closes before the logout request, whose reply goes to LogoutHandler.
                logout();
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveArguments(Bundle bundle) {
        super.receiveArguments(bundle);
        // This path checks a boolean "refresh" flag, unlike loadData, which compares a string.
        if (bundle!=null && bundle.getBoolean("refresh")){
            initListeners();
        }
    }

    private void logout(){
        HttpUtil.post("Index/loginout.html", null, new LogoutHandler(this));
    }

    private void initPopupMenu(){
        // Uses inflater, so it must run after createContentView has stored it.
        View morePopupView = inflater.inflate(R.layout.pop_more,null);

        morePopup = new PopupWindow(morePopupView,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        // Lets touches outside the popup dismiss it.
        morePopup.setOutsideTouchable(true);
        morePopup.setContentView(morePopupView);

        TextView userInfoText = (TextView) morePopupView.findViewById(R.id.pop_more_user);
        TextView aboutText = (TextView) morePopupView.findViewById(R.id.fg_popmore_about);
        TextView serviceText = (TextView) morePopupView.findViewById(R.id.fg_popmore_kf);
        TextView addressText = (TextView) morePopupView.findViewById(R.id.fg_popmore_address);
        TextView logoutText = (TextView)morePopupView.findViewById(R.id.fg_popmore_tuichu);

        // All five menu entries share this fragment's onClick, which switches on their ids.
        addressText.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        serviceText.setOnClickListener(this);
        aboutText.setOnClickListener(this);
        userInfoText.setOnClickListener(this);

        morePopup.setAnimationStyle(R.style.popwin_anim_style);
    }

    /**
     * Closes the popup and mask and returns true if the popup was showing, otherwise returns false
     * with nothing changed, so a caller can tell whether the press was used.
     */
    public Boolean hidePopupMenu(){
        if (morePopup.isShowing()){
            popupMask.setVisibility(View.GONE);
            morePopup.dismiss();
            return true;
        }
        return false;
    }

    // Height of the two-column staggered grid: each item goes into the shorter column
    final int calculateListHeight() {
        int tempHeightA =0;
        int tempHeightB=0;
        for (int i = 0; i < products.size(); i++) {
            // Column width is the screen width minus three 9dp gaps, halved, and scale fits the
            // item's width to it. With a 500px column and an item of width "1000" and height
            // "1500", scale is 0.5 and realHeight 750; if 108dp is 324px, the item adds 1074px to
            // its column. Both strings must parse as floats.
            float scale= (float)((ScreenUtils.getScreenWidth()-ScreenUtils.dpToPx(context, 9)*3)/2)/(Float.parseFloat(products.get(i).getWidth()));
            float realHeight = scale*Float.parseFloat(products.get(i).getHeight());
            // Ties go to column A, so the first item always lands in A.
            if (tempHeightA > tempHeightB) {
                tempHeightB = tempHeightB + (int) realHeight + ScreenUtils.dpToPx(context, 108.0F);
            } else {
                tempHeightA = tempHeightA + (int) realHeight + ScreenUtils.dpToPx(context, 108.0F);
            }
        }
        // Returns the taller column plus 50dp.
        if (tempHeightB > tempHeightA) {
            return (ScreenUtils.dpToPx(context, 50.0F) + tempHeightB);
        }

        return ScreenUtils.dpToPx(context, 50.0F) + tempHeightA;
    }

    @Override
    public boolean canGoBack() {
        // Always returns false. A back press closes an open popup; otherwise it is handed to
        // AppUtil.handleBackPressed.
        if (morePopup.isShowing()){
            popupMask.setVisibility(View.GONE);
            morePopup.dismiss();
            return false;
        }else {
            AppUtil.handleBackPressed(context);
            return false;
        }
    }
}
