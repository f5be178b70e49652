/*
 * Shows one category's products in a staggered grid, with a newest tab, a price tab,
 * pull-to-refresh and loading of further pages on scroll. loadData reads the Catalog argument and
 * creates the shared params, and createContentView inflates the layout. initViews then builds the
 * tabs, refresh header, grid and scroll listener, using catalog, inflater and rootView from those
 * two earlier steps. initListeners requests the current page for CatalogListHandler, which
 * replaces the grid contents. loadMoreProducts sends the same request to CatalogMoreHandler, which
 * appends.
 */
package com.brivinia.brivinia.brand;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.Model.BaseProduct;
import com.brivinia.brivinia.Model.Catalog;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.adapter.ProductAdapter;
import com.brivinia.brivinia.brivinia.ApiConfig;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class CatalogFragment extends BaseFragment{
    private LayoutInflater inflater;
    private View rootView;
    private LinearLayout actionBar;
    LinearLayout tabNav;
    private TabHost tabHost;
    private Catalog catalog;
    /**
     * currentTab is 0 for the newest tab and 1 for the price tab. currentPage and totalPages start
     * at 1 and are overwritten from each response.
     */
    int currentTab = 0, currentPage = 1, totalPages = 1;
    List<BaseProduct> products;
    StaggeredGridView gridView;
    ProductAdapter adapter;
    /**
     * One RequestParams is reused: each request puts its keys again, overwriting earlier values.
     * An "order" key set by TabClickListener stays until a tab click replaces the object.
     */
    RequestParams params;
    Context context;
    View loadingView;
    PtrClassicFrameLayout ptrLayout;
    /**
     * Set while a request is in flight, so CatalogScrollListener does not start another one.
     */
    Boolean loading = false;

    @Override
    protected Void loadData() {
        ApiConfig.topPageName = "Catalog";
        if (getArguments() != null) {
            // The Catalog argument is required, because initViews and every request read it.
            catalog = getArguments().getParcelable("Catalog");
        }
        params = new RequestParams();
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup rootGroup, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = this.inflater.inflate(R.layout.fragment_catalog, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        context = getActivity();
        actionBar = (LinearLayout) rootView.findViewById(R.id.fg_pl_actionbar);
        ActionBarHelper.setupTitleBar(actionBar, catalog.getName());

        tabHost = (TabHost) rootView.findViewById(R.id.fg_pl_tabhost);
        tabHost.setup();
        tabHost.addTab(tabHost.newTabSpec("0").setIndicator("最新").setContent(R.id.fg_pl_tabcontent));
        tabHost.addTab(tabHost.newTabSpec("1").setIndicator(createTabIndicator("价格")).setContent(R.id.fg_pl_tabcontent));

        TabWidget tabWidget = tabHost.getTabWidget();
        // Each tab view gets its own TabClickListener carrying its index, which handles reloading
        // and the indicator bars.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            View view = tabWidget.getChildAt(i);
            view.setBackgroundResource(R.drawable.tab_bg);
            view.setOnClickListener(new TabClickListener(this, i, view));
        }

        tabNav = (LinearLayout) rootView.findViewById(R.id.fg_pl_tab_nav);
        resetTabNav();
        // The black bar marks the selected tab; bar 0 matches the newest tab, which is selected on
        // start.
        tabNav.getChildAt(0).setBackgroundResource(R.color.black);
        tabHost.setCurrentTabByTag("0");


        ptrLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.fg_pl_ptr);
        AppUtil.setupRefreshHeader(context, ptrLayout);
        ptrLayout.setPtrHandler(new CatalogPtrHandler(this));

        gridView = (StaggeredGridView) rootView.findViewById(R.id.fg_pl_stg);

        gridView.setFastScrollEnabled(false);
        gridView.setOnScrollListener(new CatalogScrollListener(this));

        loadingView = inflater.inflate(R.layout.view_loading, null);
    }

    @Override
    protected void initListeners() {
        params.put("category_id", catalog.getCatalog_id());
        // fit_person comes from the stored "sex" preference, or 10 when none is stored. 'p'
        // carries currentPage and 's' is fixed at 16.
        params.put("fit_person", AppUtil.getSharedPreferences(context).getInt("sex", 10));
        params.put("p", currentPage);
        params.put("s", 16);
        HttpUtil.post("Product/getList.html", params, new CatalogListHandler(this));
    }

    @Override
    public void onClick(View v) {
    }

    private View createTabIndicator(String title) {
        View view = inflater.inflate(R.layout.view_tab_inditor, null);
        TextView title_tv = (TextView) view.findViewById(R.id.view_tab_inditor_tv);
        title_tv.setText(title);
        return view;
    }

    private void resetTabNav(){
        tabNav.removeAllViews();
        // Two gray bars of equal width fill the row; on a 1080px wide screen each is 540px.
        int length = 2;
        for(int i=0; i<length;i++){
            ImageView imgView = new ImageView(context);
            imgView.setBackgroundResource(R.color.littlegray);
            imgView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() / length, LinearLayout.LayoutParams.MATCH_PARENT));
            tabNav.addView(imgView);
        }
    }

    /**
     * Uses the same parameters as initListeners, but CatalogMoreHandler appends the reply to
     * products instead of replacing the adapter. CatalogScrollListener advances currentPage and
     * sets loading before calling this.
     */
    protected void loadMoreProducts() {
        params.put("category_id", catalog.getCatalog_id());
        params.put("fit_person", AppUtil.getSharedPreferences(context).getInt("sex", 10));
        params.put("p", currentPage);
        params.put("s", 16);
        HttpUtil.post("Product/getList.html", params, new CatalogMoreHandler(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause bracket the "Catalog" page for
        // analytics.
        MobclickAgent.onPageStart("Catalog");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Catalog");
    }

}
