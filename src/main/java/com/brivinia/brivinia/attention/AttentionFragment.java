/*
 * Builds a two-page screen of followed brands (page 0) and designers (page 1). It has a TabHost
 * with two tabs, a ViewPager over two pre-inflated pages, and a row of two bars that marks the
 * current page. Tab changes and page swipes drive each other through TabChangeListener and
 * PageChangeListener. Each page's pull-to-refresh frame calls loadBrands or loadDesigners, which
 * post to the server. BrandResponseHandler or DesignerResponseHandler then replaces the matching
 * list and installs a fresh adapter. initViews must run before initListeners, because the loaders
 * use context and the refresh frames that initViews sets up.
 */
package com.brivinia.brivinia.attention;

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

import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.Model.Brand;
import com.brivinia.brivinia.Model.Designer;
import com.brivinia.brivinia.Model.MyBrand;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.ApiConfig;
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

public class AttentionFragment extends BaseFragment {

    private View rootView;
    private LayoutInflater inflater;
    private LinearLayout actionBar;

    private TabHost tabHost;
    /**
     * Package-private so TabChangeListener can move the pager to the selected tab.
     */
    ViewPager viewPager;
    private ArrayList<View> pages;
    /**
     * Holds two bars, where child i marks tab i. It is rebuilt by initTabNav and recolored by
     * TabChangeListener.
     */
    LinearLayout tabNav;

    DesignerAdapter designerAdapter;
    ListView designerList;
    ListView brandList;
    PtrClassicFrameLayout designerRefresh;
    PtrClassicFrameLayout brandRefresh;
    /**
     * Assigned by loadDesigners from local storage when logged out, and by DesignerResponseHandler
     * from the reply. DesignerItemClickListener reads it by row position.
     */
    List<Designer> designers;
    /**
     * Assigned only by BrandResponseHandler. BrandItemClickListener reads it by row position.
     */
    List<Brand> brands;
    BrandAdapter brandAdapter;
    LinearLayout brandEmpty;
    private LinearLayout designerEmpty;

    Context context;

    @Override
    protected Void loadData() {
        // Only records "attention" as the current top page and returns null. The actual fetching
        // starts in initListeners.
        ApiConfig.topPageName = "attention";
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        inflater = layoutInflater;
        rootView = layoutInflater.inflate(R.layout.fragment_attention, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        context = getActivity();

        actionBar = (LinearLayout) rootView.findViewById(R.id.fg_at_actionbar);
        ActionBarHelper.setupTitleBar(actionBar, "");

        tabHost = (TabHost) rootView.findViewById(R.id.fg_at_tabhost);
        tabHost.setup();
        // Both tabs point at the same content id because the ViewPager shows the pages. The tab
        // tags "0" and "1" are parsed as page indexes by TabChangeListener.
        tabHost.addTab(tabHost.newTabSpec("0").setIndicator("").setContent(R.id.fg_at_tabcontent));
        tabHost.addTab(tabHost.newTabSpec("1").setIndicator("").setContent(R.id.fg_at_tabcontent));
        tabHost.setOnTabChangedListener(new TabChangeListener(this));

        TabWidget tabWidget = tabHost.getTabWidget();
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            View view = tabWidget.getChildAt(i);
            // 设置背景
            view.setBackgroundResource(R.drawable.tab_bg);
        }

        tabNav = (LinearLayout) rootView.findViewById(R.id.fg_at_tab_nav);
        // The bars are rebuilt before bar 0 is colored black; coloring first would be lost when
        // initTabNav removes all views.
        initTabNav();
        tabNav.getChildAt(0).setBackgroundResource(R.color.black);

        // Selects tab "0" to match the black first bar and the pager's first page.
        tabHost.setCurrentTabByTag("0");

        //品牌list
        View brandPage = inflater.inflate(R.layout.view_attention_pingpai, null);
        brandRefresh = (PtrClassicFrameLayout) brandPage.findViewById(R.id.view_at_pp_ptr);
        AppUtil.setupRefreshHeader(context, brandRefresh);
        brandEmpty = (LinearLayout) brandPage.findViewById(R.id.view_at_pp_emptyll);
        brandRefresh.setPtrHandler(new BrandRefreshHandler(this));
        brandList = (ListView) brandPage.findViewById(R.id.view_at_pp_lv);
        // The list view shows brandEmpty whenever its adapter has no rows, including before any
        // adapter is set.
        brandList.setEmptyView(brandEmpty);
        brandList.setOnItemClickListener(new BrandItemClickListener(this));

        //设计师list
        View designerPage = inflater.inflate(R.layout.view_attention_dapeisi, null);
        designerRefresh = (PtrClassicFrameLayout) designerPage.findViewById(R.id.view_at_dps_ptr);
        designerEmpty = (LinearLayout) designerPage.findViewById(R.id.view_at_dps_emptyll);
        AppUtil.setupRefreshHeader(context, designerRefresh);
        designerRefresh.setPtrHandler(new DesignerRefreshHandler(this));
        designerList = (ListView) designerPage.findViewById(R.id.view_at_dps_lv);
        designerList.setOnItemClickListener(new DesignerItemClickListener(this));
        designerList.setEmptyView(designerEmpty);

        // The order here defines page indexes: brands at 0 and designers at 1, matching the tab
        // tags.
        pages = new ArrayList<>();
        pages.add(brandPage);
        pages.add(designerPage);
        viewPager = (ViewPager) rootView.findViewById(R.id.fg_at_vp);
        viewPager.setAdapter(new PagePagerAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    protected void initListeners() {
        loadBrands();
        loadDesigners();
    }

    /**
     * A logged-in user is identified by user_id from shared preferences, defaulting to "0".
     * Otherwise the locally stored designers are joined into a comma-separated id list. A null
     * result from the local query stops the spinner and sends nothing, because the response
     * handler's onFinish would never run. On DbException the error is logged and the request goes
     * out without designer_id.
     */
    final void loadDesigners() {
        RequestParams params = new RequestParams();
        if (AppUtil.isLoggedIn(context)) {
            params.put("user_id",
                    AppUtil.getSharedPreferences(context).getString("user_id", "0"));
        } else {
            try {
                designers = GWApplication.dbUtils.findAll(
                        Designer.class);
                if (designers == null) {
                    designerRefresh.refreshComplete();
                    return;
                }
                String str = "";
                // Adds a comma after every id except the last. For example, ids 3, 7 and 9 give
                // "3,7,9".
                for (int i = 0; i < designers.size(); i++) {
                    if (i == designers.size() - 1) {
                        str += designers.get(i).getId();
                    } else {
                        str += designers.get(i).getId() + ",";
                    }
                }
                params.put("designer_id", str);
            } catch (DbException e) {
                Log.e("DbException", "" + e);
            }
        }
        HttpUtil.post("User/getDesignerList.html", params,
                new DesignerResponseHandler(this));
    }

    /**
     * Works like loadDesigners but uses the local brand rows, sends them as brand_id, and does not
     * touch the brands field. Only the reply sets that field.
     */
    final void loadBrands() {
        RequestParams params = new RequestParams();
        if (AppUtil.isLoggedIn(context)) {
            params.put("user_id",
                    AppUtil.getSharedPreferences(context).getString("user_id", "0"));
        } else {
            try {
                List<MyBrand> myBrands = GWApplication.dbUtils.findAll(
                        MyBrand.class);
                if (myBrands == null) {
                    brandRefresh.refreshComplete();
                    return;
                }
                String str = "";
                for (int i = 0; i < myBrands.size(); i++) {
                    if (i == myBrands.size() - 1) {
                        str += myBrands.get(i).getId();
                    } else {
                        str += myBrands.get(i).getId() + ",";
                    }
                }
                params.put("brand_id", str);
            } catch (DbException e) {
                Log.e("DbException", "" + e);
            }
        }
        HttpUtil.post("/User/getBrandList.html", params, new BrandResponseHandler(this));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Creates two gray bars, each half the screen width. TabChangeListener indexes exactly two
     * children, so the count here must stay in step with the number of tabs.
     */
    private void initTabNav() {
        tabNav.removeAllViews();
        for (int i = 0; i < 2; i++) {
            ImageView img = new ImageView(context);
            img.setBackgroundResource(R.color.littlegray);
            img.setLayoutParams(new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth() / 2, LinearLayout.LayoutParams.MATCH_PARENT));
            tabNav.addView(img);
        }
    }

    /**
     * Serves the two prebuilt pages. Each page view is its own key, which is why isViewFromObject
     * compares by identity.
     */
    class PagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes the same view that instantiateItem added, so the pager can add it again later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The page is returned whether or not addView succeeded, so isViewFromObject still
            // matches it.
            try {
                ((ViewPager) container).addView(pages.get(position));
            } catch (Exception e) {
                // the page may already be attached
            }
            return pages.get(position);
        }

    }

    /**
     * Forwards a swiped page to the TabHost. The tab change then recolors the bars through
     * TabChangeListener, keeping tab, bars and page in step.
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

    @Override
    public void onResume() {
        super.onResume();
        // Starts the "attention" page for the analytics agent; onPause ends it with the same name.
        MobclickAgent.onPageStart("attention");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("attention");
    }
}
