/*
 * Home screen fragment: a match list whose header holds the action bar, a two-tab selector and a
 * picture banner. createContentView inflates the root and keeps the inflater, initViews builds the
 * header and binds the views, and initListeners then posts the first match page and the banner
 * request. Separate package classes (the handlers, the scroll listener and the tab listener) work
 * directly on its package-private fields.
 */
package com.brivinia.brivinia.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.TabBarManager;
import com.brivinia.brivinia.Model.Banner;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.UIBase.ConvenientBanner;
import com.brivinia.brivinia.adapter.MatchListAdapter;
import com.brivinia.brivinia.brivinia.ApiConfig;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeFragment extends BaseFragment {

    Context context;
    private TabHost tabHost;
    SharedPreferences prefs;
    LinearLayout tabNav;

    private LinearLayout actionBar;
    private ImageView homeImage;
    ListView listView;
    MatchListAdapter matchAdapter;
    List<Match> matches;
    View emptyView;
    View loadingView;

    /**
     * Current page and last page, as the server last reported them. ScrollLoadListener increments
     * page before a load-more request, and MatchListMoreHandler decrements it when that request
     * fails.
     */
    int page = 1;
    int totalPages = 1;

    private View rootView;
    private View headerView;
    private LayoutInflater inflater;

    ConvenientBanner banner;
    List<Banner> banners;
    String[] bannerPics;
    List<String> bannerPicList;

    /**
     * True while a load-more request is in flight, so onScroll sends no second one.
     * MatchListMoreHandler clears it in onFinish.
     */
    boolean loading = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected Void loadData() {
        ApiConfig.topPageName = "home";
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for initViews, which inflates the header and footers with it and searches rootView,
        // so initViews relies on this method having run first.
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_home, null);
        return rootView;
    }

    @Override
    protected void initListeners() {
        // Both requests run asynchronously, and their handlers use listView and banner, which
        // initViews assigns.
        loadMatches();
        loadBanners();
    }


    protected void loadMatches() { //加载第一页的商品
        RequestParams requestParams = new RequestParams();
        prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        // The stored sex value (10 when unset) filters the list. p is the page to fetch and s is a
        // page size of 10.
        requestParams.put("fit_person", AppUtil.getSharedPreferences(context).getInt("sex", 10));
        requestParams.put("p",page);
        requestParams.put("s",10);
        HttpUtil.post("Matching/getList.html", requestParams, new MatchListHandler(this));
    }

    /**
     * 首页loadBanner
     */
    protected void loadBanners(){
        RequestParams requestParams = new RequestParams();
        requestParams.put("type",2);
        HttpUtil.post("Banner/getBanner.html", requestParams, new BannerHandler(this));
    }


    /**
     * 加载控件
     */
    @Override
    protected void initViews() {
        context = getActivity();
        headerView = inflater.inflate(R.layout.view_home_top, null);
        actionBar = (LinearLayout) headerView.findViewById(R.id.fg_home_actionbar);
        homeImage = (ImageView) actionBar.findViewById(R.id.common_actionbar_home_img);
        homeImage.setVisibility(View.VISIBLE);
        homeImage.setOnClickListener(new SearchClickListener(this));
        ActionBarHelper.setupHomeBar(actionBar);
        LinearLayout tabBarview = (LinearLayout) rootView.findViewById(R.id.fg_home_stagGv_nav);
        TabBarManager.getInstance().init(context, tabBarview, 0);

        emptyView = inflater.inflate(R.layout.common_button_null, null);
        loadingView = inflater.inflate(R.layout.view_loading, null);
        // MatchListHandler adds this view to the ListView as a footer, so it needs AbsListView
        // params, 50 dp converted to pixels.
        emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 50)));

        tabHost = (TabHost) headerView.findViewById(R.id.fg_heart_tabhost);
        tabHost.setup();
        // Tags "0" and "1" double as child indexes into tabNav, and TabChangeListener parses them
        // as numbers.
        tabHost.addTab(tabHost.newTabSpec("0").setIndicator("男装").setContent(R.id.fg_home_tabcontent));
        tabHost.addTab(tabHost.newTabSpec("1").setIndicator("女装").setContent(R.id.fg_home_tabcontent));

        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        TabWidget tabWidget = tabHost.getTabWidget();
        for(int i=0;i<tabWidget.getChildCount();i++){
            tabWidget.getChildAt(i).setBackgroundResource(R.drawable.tab_bg);
        }

        tabNav = (LinearLayout) headerView.findViewById(R.id.fg_home_tab_nav);
        // Must run before the selection below, which colours child 0 or 1 of tabNav.
        initTabNav();

        // A stored value of 10, or no value, selects tab 0. Any other value, such as 20, selects
        // tab 1.
        if(AppUtil.getSharedPreferences(context).getInt("sex", 10) == 10) {
            tabNav.getChildAt(0).setBackgroundResource(R.color.black);
            tabHost.setCurrentTabByTag("0");
        } else {
            tabNav.getChildAt(1).setBackgroundResource(R.color.black);
            tabHost.setCurrentTabByTag("1");
        }
        listView = (ListView) rootView.findViewById(R.id.fg_home_stagGv);
        listView.setOnScrollListener(new ScrollLoadListener(this));

        // Added before any handler calls setAdapter. The header takes row 0, so match index i sits
        // at row i+1.
        listView.addHeaderView(headerView);

        banner = (ConvenientBanner) headerView.findViewById(R.id.home_convenientBanner);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    public void loadMoreMatches(){
        RequestParams requestParams = new RequestParams();
        prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        requestParams.put("fit_person", AppUtil.getSharedPreferences(context).getInt("sex", 10));
        // page already holds the next page number, because ScrollLoadListener advanced it before
        // this call.
        requestParams.put("p",page);
        requestParams.put("s",10);
        HttpUtil.post("Matching/getList.html", requestParams, new MatchListMoreHandler(this));
    }


    private void initTabNav() {
        tabNav.removeAllViews();
        // Two gray strips, each half the screen wide, one per tab. The selected tab's strip is set
        // to black.
        for (int i = 0; i < 2; i++) {
            ImageView iv = new ImageView(context);
            iv.setBackgroundResource(R.color.littlegray);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth()/2,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(lp);
            tabNav.addView(iv);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so analytics times the "home" page.
        com.umeng.analytics.MobclickAgent.onPageStart("home");

    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("home");
    }



    public void scrollToTop() {
        listView.setSelection(0);
    }

    @Override
    public boolean canGoBack() {
        AppUtil.handleBackPressed(context);
        return false;
    }

    /**
     * Banner page holder. createView builds the image view, and UpdateUI loads a picture URL into
     * it and records its position.
     */
    class BannerHolder implements com.bigkoo.convenientbanner.holder.Holder<String>{
        private ImageView imageView;
        /**
         * Index of the shown picture in bannerPicList. BannerOpenListener reads it to pick the
         * matching Banner.
         */
        int position;

        @Override
        public View createView(Context context) {
            imageView=new ImageView(context);
            imageView.setMaxWidth(ScreenUtils.getScreenWidth());
            imageView.setMaxHeight(ScreenUtils.dpToPx(HomeFragment.this.context,120));
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new BannerItemClickListener(this));
            return imageView;
        }

        /**
         * @param position 轮播item的位置
         */
        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Stored on every bind. The listener set below replaces the one from createView, so a
            // click opens the banner at this position.
            this.position = position;
            ImageLoader.getInstance().displayImage(data, imageView, GWApplication.displayImageOptions);
            //给imageView设置点击监听
            imageView.setOnClickListener(new BannerOpenListener(this));
        }

        HomeFragment getFragment() {
            return HomeFragment.this;
        }
    }


}
