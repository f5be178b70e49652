/*
 * Shows the user's orders in four swipeable pages, one per status code (10, 20, 30, and 0 for all
 * orders), each a pull-to-refresh list filled by a POST to OrderForm/getList.html. initViews
 * builds all four pages up front and gives each one refresh and scroll listeners that hold this
 * fragment. It also links a TabHost and a ViewPager so that moving either one moves the other,
 * with a strip of indicator views marking the active tab. initListeners then fires the first load
 * for every status. The same call reloads everything when receiveArguments gets a wxresult of 0 or
 * a true reload flag. State is kept in package-visible fields, so helper classes handed this
 * fragment, such as OrderTabListener, read them directly.
 */
package com.brivinia.brivinia.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.Model.MyOrder;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.ApiConfig;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {

    private View contentView;
    private LayoutInflater inflater;
    private TabHost tabHost;
    ViewPager viewPager;
    LinearLayout tabNav;

    Context context;
    private LinearLayout actionBar;

    /**
     * Page views in pager order. Index i matches tab tag i and indicator view i, so all three must
     * keep the same length and order.
     */
    ArrayList<View> pages;

    private View unpaidPage, unshippedPage, unreceivedPage, allPage;

    List<MyOrder> unreceivedOrders;
    List<MyOrder> allOrders;
    List<MyOrder> unpaidOrders;
    List<MyOrder> unshippedOrders;

    ListView unpaidList;
    ListView unshippedList;
    ListView unreceivedList;
    ListView allList;

    PtrClassicFrameLayout unpaidPtrFrame;
    PtrClassicFrameLayout unshippedPtrFrame;
    PtrClassicFrameLayout unreceivedPtrFrame;
    PtrClassicFrameLayout allPtrFrame;

    OrderAdapter unpaidAdapter;
    OrderAdapter unshippedAdapter;
    OrderAdapter unreceivedAdapter;
    OrderAdapter allAdapter;

    /**
     * Page counters and totals for each status, all starting at 1. No method in this class changes
     * them.
     */
    int unpaidPageNum = 1;
    int unpaidTotalPages = 1;
    int unshippedPageNum = 1;
    int unshippedTotalPages = 1;
    int unreceivedPageNum = 1;
    int unreceivedTotalPages = 1;
    int allPageNum = 1;
    int allTotalPages = 1;

    boolean isLoading = false;

    @Override
    protected Void loadData() {
        // Records this screen as the current top page in the static ApiConfig field. Returning
        // null satisfies the Void return type.
        ApiConfig.topPageName = "order";
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Kept in contentView because initViews finds every child view through it.
        contentView = this.inflater.inflate(R.layout.fragment_order, null);
        return contentView;
    }

    @Override
    protected void initViews() {
        context = getActivity();

        actionBar = (LinearLayout) contentView.findViewById(R.id.fg_order_actionbar);
        ActionBarHelper.setupTitleBar(actionBar, "");

        // setup() must run before addTab when the TabHost comes from a layout rather than a
        // TabActivity.
        tabHost = (TabHost) contentView.findViewById(R.id.fg_order_tabhost);
        tabHost.setup();
        // All four tabs share one content view, and the ViewPager shows the real page.
        // OrderTabListener parses these tags as page indexes, so they must stay the numbers 0 to
        // 3.
        tabHost.addTab(tabHost.newTabSpec("0").
                setIndicator("").
                setContent(R.id.fg_order_tabcontent));
        tabHost.addTab(tabHost.newTabSpec("1").
                setIndicator("").
                setContent(R.id.fg_order_tabcontent));
        tabHost.addTab(tabHost.newTabSpec("2").
                setIndicator("").
                setContent(R.id.fg_order_tabcontent));
        tabHost.addTab(tabHost.newTabSpec("3").
                setIndicator("").
                setContent(R.id.fg_order_tabcontent));

        tabHost.setOnTabChangedListener(new OrderTabListener(this));

        TabWidget tw = tabHost.getTabWidget();
        for (int i = 0; i < tw.getChildCount(); ++i)
            tw.getChildAt(i).setBackgroundResource(R.drawable.tab_bg);

        tabNav = (LinearLayout)contentView.findViewById(R.id.fg_order_tab_nav);

        viewPager = (ViewPager)contentView.findViewById(R.id.fg_order_vp);

        // Every page inflates the same view_order layout, so each lookup searches only that page's
        // own tree and ids never clash across pages.
        unpaidPage = inflater.inflate(R.layout.view_order, null);
        unpaidList = (ListView) unpaidPage.findViewById(R.id.view_order_ls);

        unpaidPtrFrame = (PtrClassicFrameLayout) unpaidPage.findViewById(R.id.fg_order_ptr_frame);
        unpaidPtrFrame.setPtrHandler(new UnpaidListRefreshListener(this));
        AppUtil.setupRefreshHeader(context, unpaidPtrFrame);

        unpaidList.setOnScrollListener(new UnpaidListScrollListener(this));

        unshippedPage = inflater.inflate(R.layout.view_order, null);
        unshippedList = (ListView) unshippedPage.findViewById(R.id.view_order_ls);

        unshippedPtrFrame = (PtrClassicFrameLayout) unshippedPage.findViewById(R.id.fg_order_ptr_frame);
        unshippedPtrFrame.setLastUpdateTimeRelateObject(this);
        unshippedPtrFrame.setPtrHandler(new UnshippedListRefreshListener(this));
        AppUtil.setupRefreshHeader(context, unshippedPtrFrame);
        unshippedList.setOnScrollListener(new UnshippedListScrollListener(this));

        unreceivedPage = inflater.inflate(R.layout.view_order, null);
        unreceivedList = (ListView) unreceivedPage.findViewById(R.id.view_order_ls);

        unreceivedPtrFrame = (PtrClassicFrameLayout) unreceivedPage.findViewById(R.id.fg_order_ptr_frame);
        AppUtil.setupRefreshHeader(context, unreceivedPtrFrame);
        unreceivedPtrFrame.setPtrHandler(new UnreceivedListRefreshListener(this));
        unreceivedList.setOnScrollListener(new UnreceivedListScrollListener(this));

        allPage = inflater.inflate(R.layout.view_order, null);
        allList = (ListView) allPage.findViewById(R.id.view_order_ls);

        allPtrFrame = (PtrClassicFrameLayout) allPage.findViewById(R.id.fg_order_ptr_frame);
        allPtrFrame.setPtrHandler(new AllListRefreshListener(this));
        AppUtil.setupRefreshHeader(context, allPtrFrame);

        allList = (ListView) allPage.findViewById(R.id.view_order_ls);
        allList.setOnScrollListener(new AllListScrollListener(this));

        // Filled before setupTabIndicators, which makes one indicator per entry. With an empty
        // list, getChildAt(0) below would have nothing to return.
        pages = new ArrayList<View>();
        pages.add(unpaidPage);
        pages.add(unshippedPage);
        pages.add(unreceivedPage);
        pages.add(allPage);

        setupTabIndicators();
        // Marks the first indicator active to match the default first tab.
        tabNav.getChildAt(0).setBackgroundResource(R.color.black);

        viewPager.setAdapter(new OrderPagerAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());

        // Opens on the tab for the status argument: 10 goes to tab 0, 20 to tab 1, 30 to tab 2 and
        // 0 to tab 3. Any other value leaves the first tab showing.
        if (getArguments().getString("status").equals("10")){
            tabHost.setCurrentTabByTag("0");
            viewPager.setCurrentItem(0);
        }
        if (getArguments().getString("status").equals("20")){
            tabHost.setCurrentTabByTag("1");
            viewPager.setCurrentItem(1);
        }
        if (getArguments().getString("status").equals("30")){
            tabHost.setCurrentTabByTag("2");
            viewPager.setCurrentItem(2);
        }
        if (getArguments().getString("status").equals("0")){
            tabHost.setCurrentTabByTag("3");
            viewPager.setCurrentItem(3);
        }
    }

    @Override
    protected void initListeners() {
        // Fires four independent requests, one per status. Each response goes to its own handler,
        // so they may finish in any order.
        loadUnpaidOrders();
        loadUnshippedOrders();
        loadUnreceivedOrders();
        loadAllOrders();
    }

    /**
     * Posts status 10 to UnpaidOrderLoadHandler. loadMoreUnpaidOrders posts to the same endpoint
     * with the same status but passes the response to UnpaidOrderAppendHandler instead.
     */
    public void loadUnpaidOrders(){
        RequestParams params = new RequestParams();
        params.put("status", "10");
        params.put("", unpaidPageNum);
        params.put("", 8);

        HttpUtil.post("OrderForm/getList.html", params, new UnpaidOrderLoadHandler(this));
    }

    public void loadMoreUnpaidOrders(){
        RequestParams params = new RequestParams();
        params.put("", unpaidPageNum);
        params.put("", 8);
        params.put("status", "10");

        HttpUtil.post("OrderForm/getList.html", params, new UnpaidOrderAppendHandler(this));
    }

    /**
     * Same pattern as the unpaid pair, using status 20 and the unshipped handlers.
     */
    public void loadUnshippedOrders(){
        RequestParams params = new RequestParams();

        params.put("status", "20");
        params.put("", unshippedPageNum);
        params.put("", 8);

        HttpUtil.post("OrderForm/getList.html", params, new UnshippedOrderLoadHandler(this));
    }

    public void loadMoreUnshippedOrders(){
        RequestParams params = new RequestParams();
        params.put("", unshippedPageNum);
        params.put("", 8);
        params.put("status", "20");

        HttpUtil.post("OrderForm/getList.html", params, new UnshippedOrderAppendHandler(this));
    }

    /**
     * Same pattern, using status 30 and the unreceived handlers.
     */
    public void loadUnreceivedOrders(){
        RequestParams params = new RequestParams();

        params.put("status", "30");
        params.put("", unreceivedPageNum);
        params.put("", 8);

        HttpUtil.post("OrderForm/getList.html", params, new UnreceivedOrderLoadHandler(this));
    }

    public void loadMoreUnreceivedOrders(){
        RequestParams params = new RequestParams();
        params.put("", unreceivedPageNum);
        params.put("", 8);
        params.put("status", "30");

        HttpUtil.post("OrderForm/getList.html", params, new UnreceivedOrderAppendHandler(this));
    }

    /**
     * Status 0 is the all-orders code, the same 0 argument that selects tab 3 in initViews.
     */
    public void loadAllOrders(){
        RequestParams params = new RequestParams();

        params.put("status", "0");
        params.put("", allPageNum);
        params.put("", 8);

        HttpUtil.post("OrderForm/getList.html", params, new AllOrderLoadHandler(this));
    }

    public void loadMoreAllOrders(){
        RequestParams params = new RequestParams();
        params.put("status", "0");
        params.put("", allPageNum);
        params.put("", 8);

        HttpUtil.post("OrderForm/getList.html", params, new AllOrderAppendHandler(this));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void receiveArguments(Bundle bundle) {
        super.receiveArguments(bundle);
        if (bundle != null) {
            // Defaults to 1, so a bundle without wxresult skips the switch. A value of 0 shows a
            // toast and reloads all four lists, -1 and -2 only show a toast, and any other value
            // does nothing.
            int wxResult = bundle.getInt("wxresult", 1);
            if(wxResult!=1){
                switch (bundle.getInt("wxresult")) {
                    case 0:

                        AppUtil.showToast(context, "");
                        initListeners();
                        break;

                    case -1:

                        AppUtil.showToast(context, "");
                        break;

                    case -2:

                        AppUtil.showToast(context, "");
                        break;
                }


            }
            // Checked separately from wxresult, so a bundle with wxresult 0 and this flag set to
            // true triggers two full reloads.
            boolean isReload = bundle.getBoolean("", false);
            if(isReload){
                initListeners();
            }
        }
    }

    /**
     * Clears the strip and then adds one light-gray view per page, so repeat calls never leave
     * extra indicators. Each view takes screen width divided by pages.size(), for example 1080 / 4
     * = 270 pixels.
     */
    private void setupTabIndicators() {
        tabNav.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            ImageView indicator = new ImageView(context);
            indicator.setBackgroundResource(R.color.littlegray);
            indicator.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() / pages.size(), LinearLayout.LayoutParams.MATCH_PARENT));
            tabNav.addView(indicator);
        }
    }

    /**
     * Public entry point that repeats the first four-status load.
     */
    public void reloadAll(){
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start here and page end in onPause use the same page name, so the two
        // stay paired.
        MobclickAgent.onPageStart("order");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("order");
    }

    /**
     * Sends a swipe selection back to the TabHost, whose listener then repaints the indicators.
     * Only onPageSelected does anything.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            tabHost.setCurrentTab(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }

    /**
     * Pages are built once and reused. instantiateItem attaches the stored view and returns that
     * same view as the key, so isViewFromObject compares by identity and destroyItem only detaches
     * the view.
     */
    class OrderPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            try {
                ((ViewPager) container).addView(pages.get(position));
            } catch (Exception e) {

            }
            return pages.get(position);
        }
    }
}
