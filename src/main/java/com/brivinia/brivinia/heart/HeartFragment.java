/*
 * Builds a two-page screen, a designer match list and a brand product grid, each inside a
 * pull-to-refresh layout, with a TabHost and a row of indicator bars kept in step with a
 * ViewPager. Pull-to-refresh listeners reset a page index and call loadMatches or
 * loadBrandProducts, whose handlers replace the list and its adapter. Scroll listeners raise the
 * index and call the load-more methods, whose handlers append. Logged-in users are sent as user_id
 * from shared preferences; otherwise the followed designer or brand ids stored in the local
 * database go out as a comma-separated list. The helper classes read and write this fragment's
 * package-private fields directly.
 */
package com.brivinia.brivinia.heart;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.FrameWork.TabBarManager;
import com.brivinia.brivinia.Model.Designer;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.Model.MyBrand;
import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.adapter.MatchListAdapter;
import com.brivinia.brivinia.adapter.BrandProductAdapter;
import com.brivinia.brivinia.fragment.HomeFragment;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HeartFragment extends BaseFragment {

    /**
     * Page views in pager order: position 0 is the designer page and 1 the brand page, matching
     * tab tags "0" and "1".
     */
    private ArrayList<View>           pages;
    /**
     * Kept from createContentView so initViews can inflate the pages and the loading footers.
     */
    private LayoutInflater            inflater;
    private LinearLayout              actionBar;
    private View                      rootView;
    private HeartPagerAdapter         pageAdapter;
    private TabHost                   tabHost;
    private LinearLayout              designerEmptyView;
    /**
     * One indicator bar is built per title, so this length sets how many bars navIndicators holds.
     */
    private String[]                titles = new String[] {
            "搭配师", "品牌"
    };

    /**
     * Holds the indicator bars; TabChangeListener recolors them by tab index.
     */
    LinearLayout                     navIndicators;

    Context                         context;

    ViewPager                       viewPager;

    /**
     * Null until the first successful match response; refresh handlers replace the list and
     * load-more handlers append to it.
     */
    List<Match>                     matches;
    MatchListAdapter                matchAdapter;

    /**
     * Same life cycle as matches, for the brand grid.
     */
    List<Product>                   products;
    BrandProductAdapter             productAdapter;

    // ViewPager items
    private View                    designerPage;
    private View                    brandPage;

    /**
     * Read by the response handlers to close the refresh header, and the designer one by
     * AutoRefreshTask to start a refresh.
     */
    PtrClassicFrameLayout           designerRefresh;
    PtrClassicFrameLayout           brandRefresh;

    ListView                        designerList;
    StaggeredGridView               brandGrid;

    /**
     * Footers shown while more pages remain; the handlers remove them once the current page equals
     * the page count.
     */
    View                            loadingView;
    View                            brandLoadingView;

    /**
     * Page indexes start at 1, are reset to 0 by the refresh listeners, raised by the scroll
     * listeners and overwritten with the server's cp by each successful response; the page counts
     * come from tp.
     */
    int    brandPageIndex  = 1;
    int    brandPageCount  = 1;
    int    designerPageIndex  = 1;
    int    designerPageCount  = 1;
    /**
     * One flag for both lists: while a load-more on either list runs, neither scroll listener
     * starts another.
     */
    Boolean loading = false;

    private TextView                emptyButton;

    /**
     * No background data load; requests are started from initViews and initListeners instead.
     */
    @Override
    protected Void loadData() {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with no parent; the returned view becomes the fragment's content.
        this.rootView = inflater.inflate(R.layout.fragment_heart, null);
        return this.rootView;
    }

    @Override
    protected void initViews() {
        // Context used for the adapters, shared preferences and the views built in code.
        context = getActivity();

        /*
         * actionBar
         */
        this.actionBar = (LinearLayout) this.rootView
                .findViewById(R.id.fg_heart_actionbar);
        ActionBarHelper.setupHomeBar(actionBar);

        /*
         * tabBar
         */
        LinearLayout tabbar = (LinearLayout) this.rootView
                .findViewById(R.id.fg_heart_nav);
        TabBarManager.getInstance().init(context, tabbar, 2);


        this.tabHost = (TabHost) this.rootView.findViewById(R.id.fg_heart_tabhost);
        // setup() must come before addTab when the TabHost comes from a layout rather than a
        // TabActivity.
        this.tabHost.setup();

        // Both tabs point at the same content view; the pages themselves are shown by the
        // ViewPager, and the numeric tags are parsed by TabChangeListener as pager positions.
        this.tabHost.addTab(this.tabHost
                .newTabSpec("0").setIndicator("关注的搭配师")
                .setContent(R.id.fg_heart_tabcontent));

        this.tabHost.addTab(this.tabHost
                .newTabSpec("1").setIndicator("关注的品牌")
                .setContent(R.id.fg_heart_tabcontent));

        this.tabHost.setOnTabChangedListener(new TabChangeListener(this));

        // Footer for the designer list; the brand grid gets its own instance, since one view can
        // have only one parent.
        loadingView = inflater.inflate(R.layout.view_loading, null);

        // 改变默认的tabwidget
        TabWidget tabWidget = tabHost.getTabWidget();
        // Gives each tab indicator the custom tab background.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {

            final View view = tabWidget.getChildAt(i);

            view.setBackgroundResource(R.drawable.tab_bg);
        }

        navIndicators = (LinearLayout) rootView
                .findViewById(R.id.fg_heart_tab_nav);

        setupNavIndicators();
        // Marks the first bar as selected to match tab "0" set below; later changes go through
        // TabChangeListener.
        navIndicators.getChildAt(0).setBackgroundResource(R.color.black);

        tabHost.setCurrentTabByTag("0");

        viewPager = (ViewPager) rootView.findViewById(R.id.fg_heart_vp);

        /*
         * ViewPager的第1页 搭配师页面
         */
        designerPage = inflater.inflate(R.layout.view_heart_designer, null);

        // 下拉刷新
        designerRefresh = (PtrClassicFrameLayout) designerPage
                .findViewById(R.id.view_heart_designer_ptr);
        AppUtil.setupRefreshHeader(context, designerRefresh);
        // After 150 ms this starts the designer refresh, so the designer page's first load runs
        // through DesignerRefreshListener and loadMatches.
        designerRefresh.postDelayed(new AutoRefreshTask(this), 150);
        designerRefresh.setLastUpdateTimeRelateObject(this);
        designerRefresh.setPtrHandler(new DesignerRefreshListener(this));

        // ListView
        designerList = (ListView) designerPage
                .findViewById(R.id.view_heart_designer_stg);
        designerList.setFastScrollEnabled(false);
        // 空页面
        designerEmptyView = (LinearLayout) designerPage
                .findViewById(R.id.view_heart_dps_emptyll);
        designerList.setEmptyView(designerEmptyView);
        // The ListView footer is added before setAdapter, as older platform versions require.
        designerList.addFooterView(loadingView);

        // Starts with no data; the adapter is replaced once a response arrives.
        matches = null;
        matchAdapter = new MatchListAdapter(context, matches);
        designerList.setAdapter(matchAdapter);

        // 推荐按钮
        emptyButton = (TextView) designerPage
                .findViewById(R.id.view_heart_dps_empty_tj);
        // The fragment handles this click itself in onClick, by view id.
        emptyButton.setOnClickListener(this);

        // 滚动加载
        designerList.setOnScrollListener(new DesignerScrollListener(this));

        /*
         * ViewPager的第2页 品牌页面
         */
        brandPage = inflater.inflate(R.layout.view_heart_brand, null);

        // 下拉刷新
        brandRefresh = (PtrClassicFrameLayout) brandPage
                .findViewById(R.id.view_heart_brand_ptr);
        AppUtil.setupRefreshHeader(context, brandRefresh);
        brandRefresh.setPtrHandler(new BrandRefreshListener(this));

        // GridView
        brandGrid = (StaggeredGridView) brandPage
                .findViewById(R.id.view_heart_brand_stg);
        products = null;
        productAdapter = new BrandProductAdapter(context, products);
        brandLoadingView = inflater.inflate(R.layout.view_loading, null);
        // The footer goes on before the adapter is set, in the same order as the designer list.
        brandGrid.addFooterView(brandLoadingView);
        brandGrid.setAdapter(productAdapter);
        brandGrid.setEmptyView(brandPage
                .findViewById(R.id.fg_heart_brand_emptyll));

        // 滚动加载
        brandGrid.setOnScrollListener(new BrandScrollListener(this));

        brandGrid.setFastScrollEnabled(false);

        // Pager positions follow this insertion order.
        pages = new ArrayList<View>();
        pages.add(designerPage);
        pages.add(brandPage);

        // 增加viewpager的adapter和tab的切换逻辑

        viewPager.setAdapter(new HeartPagerAdapter());

        // Swiping selects the matching tab, and the tab listener moves the pager, so the two stay
        // in step.
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Rebuilds the indicator row: one light gray bar per title, each half the screen width, so the
     * two bars span the screen.
     */
    private void setupNavIndicators() {

        navIndicators.removeAllViews();

        for (int i = 0; i < titles.length; i++) {
            final ImageView mImageView = new ImageView(context);
            mImageView.setBackgroundResource(R.color.littlegray);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() / 2,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            mImageView.setLayoutParams(params);

            navIndicators.addView(mImageView);
        }
    }

    /**
     * Only the brand grid is loaded here; the designer list loads through the delayed auto
     * refresh.
     */
    @Override
    protected void initListeners() {

        // 加载品牌商品
        loadBrandProducts();

    }

    /**
     * Loads the first designer match page into a new adapter through MatchRefreshHandler.
     * Logged-in users send user_id, default "0"; otherwise the followed designer ids come from the
     * local database.
     */
    protected void loadMatches() {

        RequestParams params = new RequestParams();

        // 已登录，从服务器获取
        if (AppUtil.isLoggedIn(context)) {

            params.put("user_id", AppUtil
                    .getSharedPreferences(context).getString("user_id", "0"));
        } else {

            // 未登录，设计师搭配从本地获取
            List<Designer> designers;
            try {
                designers = GWApplication.dbUtils
                        .findAll(Designer.class);
                // With no followed designers the list gets an adapter over null, the refresh ends
                // and no request is sent.
                if (designers == null || designers.size() == 0) {

                    matches = null;
                    matchAdapter = new MatchListAdapter(context, matches);

                    designerList.setAdapter(matchAdapter);
                    designerRefresh.refreshComplete();
                    return;
                }

                // Joins the ids with commas and no trailing comma; for example, ids 3, 7 and 9
                // give "3,7,9".
                String s = "";
                for (int i = 0; i < designers.size(); i++) {

                    if (i == designers.size() - 1) {
                        s += designers.get(i).getId();
                    } else {
                        s += designers.get(i).getId() + ",";
                    }
                }
                params.put("designer_id", s);
            } catch (DbException e) {
                // The database error is only logged; the request still goes out, without
                // designer_id.
                Log.e("DbException", e + "");
            }

        }

        // p is the current designer page index and s is fixed at 8; fit_person comes from the sex
        // preference, default 10.
        params.put("p", designerPageIndex);
        params.put("s", 8);
        params.put("fit_person", AppUtil.getSharedPreferences(context)
                .getInt("sex", 10));

        HttpUtil.post("Matching/getList.html", params,
                new MatchRefreshHandler(this));
    }

    /**
     * Requests the designer page already raised by DesignerScrollListener and appends it through
     * MatchLoadMoreHandler.
     */
    protected void loadMoreMatches() {
        RequestParams params = new RequestParams();

        // 已登录，从服务器获取
        if (AppUtil.isLoggedIn(context)) {
            params.put("user_id", AppUtil
                    .getSharedPreferences(context).getString("user_id", "0"));
        } else {

            List<Designer> designers;
            try {
                designers = GWApplication.dbUtils
                        .findAll(Designer.class);
                // Only a null result stops here, and loading is cleared by hand because no handler
                // will run; an empty list still sends a request with an empty designer_id.
                if (designers == null) {
                    designerRefresh.refreshComplete();
                    loading = false;
                    return;
                }

                String s = "";
                for (int i = 0; i < designers.size(); i++) {
                    if (i == designers.size() - 1) {
                        s += designers.get(i).getId();
                    } else {
                        s += designers.get(i).getId() + ",";
                    }
                }
                params.put("designer_id", s);
            } catch (DbException e) {
                Log.e("DbException", e + "");
            }

        }

        params.put("p", designerPageIndex);
        params.put("s", 8);
        params.put("fit_person", AppUtil.getSharedPreferences(context)
                .getInt("sex", 10));

        HttpUtil.post("Matching/getList.html", params,
                new MatchLoadMoreHandler(this));
    }


    /**
     * Brand counterpart of loadMatches: the first product page for the followed brands, with s
     * fixed at 16, handled by ProductRefreshHandler.
     */
    protected void loadBrandProducts() {

        RequestParams params = new RequestParams();

        // 已登录，从服务器获取
        if (AppUtil.isLoggedIn(context)) {

            params.put("user_id", AppUtil
                    .getSharedPreferences(context).getString("user_id", "0"));
        } else {

            // 未登录，关注品牌内容从本地获取
            try {
                // A DbException from this read is ignored, and the request below is then sent
                // without brand_id.
                List<MyBrand> brands = GWApplication.dbUtils
                        .findAll(MyBrand.class);
                if (brands == null || brands.size() == 0) {

                    products = null;
                    productAdapter = new BrandProductAdapter(context, products);
                    // With no followed brands the grid gets an adapter over null and the refresh
                    // header closes without a request.
                    brandGrid.setAdapter(productAdapter);
                    productAdapter.notifyDataSetChanged();
                    brandRefresh.refreshComplete();
                    return;
                }

                String s = "";
                for (int i = 0; i < brands.size(); i++) {
                    if (i == brands.size() - 1) {
                        s += brands.get(i).getId();
                    } else {
                        s += brands.get(i).getId() + ",";
                    }
                }
                params.put("brand_id", s);
            } catch (DbException e) {
            }

        }

        params.put("p", brandPageIndex);
        params.put("s", 16);
        params.put("fit_person", AppUtil.getSharedPreferences(context)
                .getInt("sex", 10));

        HttpUtil.post("Product/getList.html", params,
                new ProductRefreshHandler(this));
    }

    /**
     * Requests the brand page already raised by BrandScrollListener and appends it through
     * ProductLoadMoreHandler.
     */
    protected void loadMoreBrandProducts() {

        RequestParams params = new RequestParams();

        // 已登录，从服务器获取
        if (AppUtil.isLoggedIn(context)) {
            params.put("user_id", AppUtil
                    .getSharedPreferences(context).getString("user_id", "0"));
        } else {

            // 未登录的本地化商品数据
            try {
                List<MyBrand> brands = GWApplication.dbUtils
                        .findAll(MyBrand.class);
                // As in loadMoreMatches, a null result ends here and clears loading itself.
                if (brands == null) {
                    brandRefresh.refreshComplete();
                    loading = false;
                    return;
                }

                String s = "";
                for (int i = 0; i < brands.size(); i++) {
                    if (i == brands.size() - 1) {
                        s += brands.get(i).getId();
                    } else {
                        s += brands.get(i).getId() + ",";
                    }
                }
                params.put("brand_id", s);
            } catch (DbException e) {
            }

        }

        params.put("p", brandPageIndex);
        params.put("s", 16);
        params.put("fit_person", AppUtil.getSharedPreferences(context)
                .getInt("sex", 10));

        HttpUtil.post("Product/getList.html", params,
                new ProductLoadMoreHandler(this));
    }

    @Override
    public void onClick(View v) {

        // Only the empty-state recommend button is handled; it opens the home page.
        switch (v.getId()) {
            case R.id.view_heart_dps_empty_tj:
                FragmentNavigator.getInstance().showPage(
                        new NavEntry("home", new HomeFragment()), null);
                break;

            default:
                break;
        }
    }

    /**
     * Serves the prebuilt page views; each view is its own key object, which isViewFromObject
     * compares by identity.
     */
    class HeartPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Detaches the view for that position; the view stays in pages so it can be added again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        /**
         * Adds the stored view to the pager; any exception from addView is swallowed and the view
         * is still returned.
         */
        @Override
        public Object instantiateItem(View container, final int position) {
            try {
                ((ViewPager) container).addView(pages.get(position));
            } catch (Exception e) {
            }
            return pages.get(position);
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab in step when the user swipes between pages.
            tabHost.setCurrentTab(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page start and end to the analytics agent under the name "heart".
        MobclickAgent.onPageStart("heart");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("heart");
    }

    @Override
    public boolean canGoBack() {
        // Back handling goes to AppUtil.handleBackPressed, and false is returned.
        AppUtil.handleBackPressed(context);
        return false;
    }

}
