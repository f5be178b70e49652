/*
 * Search page with an action-bar edit box, a list of keyword suggestions, a two-tab sort bar, and
 * a paged staggered grid of products inside a pull-to-refresh frame. A search can start from the
 * argument keyword, a tapped suggestion, the Enter key or a pull. Each of these calls
 * initListeners for the first page, and SearchScrollListener then calls loadNextPage near the end
 * of the grid. The shared params object carries the sort order set by SortTabClickListener into
 * every later search request. The helper classes read and write the package-private fields
 * directly.
 */
package com.brivinia.brivinia.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.brivinia.brivinia.Model.BaseProduct;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.UIBase.ClearEditText;
import com.brivinia.brivinia.adapter.ProductAdapter;
import com.brivinia.brivinia.brivinia.ApiConfig;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.InputMethodUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.brivinia.brivinia.util.StringUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class SearchFragment extends BaseFragment {

    View rootView;
    Context context;
    private LayoutInflater inflater;

    private TabHost tabHost;
    LinearLayout tabBar;
    private LinearLayout actionBar;
    ClearEditText searchEdit;
    StaggeredGridView gridView;

    String keyword;
    List<BaseProduct> products;
    ProductAdapter adapter;

    RequestParams params;
    PtrClassicFrameLayout ptrFrame;
    ListView listView;
    KeywordAdapter suggestAdapter;
    List<String> suggestions;

    /**
     * page is the page last requested, and pageCount is its upper bound for SearchScrollListener,
     * so while pageCount stays 0 no further page is loaded. loadingMore is set before each
     * next-page request and blocks another until it is cleared.
     */
    int page = 0;
    int pageCount = 0;
    boolean loadingMore = false;
    View loadingView;

    int selectedTab = 0;       // 1 按价格排序

    @Override
    protected Void loadData() {
        ApiConfig.api_label = "search";

        if (getArguments() != null) {
            keyword = getArguments().getString("search");
        }

        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = this.inflater.inflate(
                R.layout.fragment_search, null);

        return rootView;
    }

    @Override
    protected void initViews() {

        context = getActivity();
        // One params object is shared by initListeners and loadNextPage; SortTabClickListener
        // swaps in a new one holding only the sort order.
        params = new RequestParams();

        actionBar = (LinearLayout) rootView.findViewById(R.id.fg_search_actionbar);
        ActionBarHelper.setupSearchBar(actionBar);

        listView = (ListView) rootView.findViewById(R.id.fg_search_lv);
        listView.setOnItemClickListener(new SearchItemClickListener(SearchFragment.this));

        searchEdit = (ClearEditText) actionBar.findViewById(R.id.common_actionbar_search_edit);
        searchEdit.addTextChangedListener(new SearchTextWatcher(SearchFragment.this));
        searchEdit.setOnKeyListener(new SearchKeyListener(SearchFragment.this));

        // Opened with a keyword, the box is prefilled; opened empty, it takes focus and the soft
        // keyboard opens so the user can type at once.
        if (getArguments() != null) {
            searchEdit.setText(getArguments().getString("search"));
        } else {
            searchEdit.setFocusable(true);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.requestFocus();
            InputMethodUtil.setKeyboardVisible(searchEdit, "open");
        }

        ptrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.fg_search_ptr);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new SearchRefreshHandler(SearchFragment.this));

        AppUtil.setupRefreshHeader(context, ptrFrame);

        gridView = (StaggeredGridView) rootView.findViewById(R.id.fg_search_stagGv);
        gridView.setFastScrollEnabled(false);
        gridView.setOnScrollListener(new SearchScrollListener(SearchFragment.this));

        loadingView = inflater.inflate(R.layout.view_loading, null);

        // tabBar holds the indicator strips under the tabs; tab "0" sends no order and tab "1"
        // sorts by price, and both show the same content view.
        tabBar = (LinearLayout) rootView.findViewById(R.id.fg_search_tab_nav);
        tabHost = (TabHost) rootView.findViewById(R.id.fg_search_tab);

        tabHost.setup();

        tabHost.addTab(tabHost.newTabSpec("0").setIndicator("").setContent(R.id.fg_search_tabcontent));
        tabHost.addTab(tabHost.newTabSpec("1").setIndicator(createTabIndicator("")).setContent(R.id.fg_search_tabcontent));

        TabWidget tabw = tabHost.getTabWidget();
        // Each tab view gets a SortTabClickListener with its index, which matches the tabBar strip
        // at the same index.
        for (int i = 0; i < tabw.getChildCount(); i++) {
            View v = tabw.getChildAt(i);
            v.setBackgroundResource(R.drawable.tab_bg);

            v.setOnClickListener(new SortTabClickListener(SearchFragment.this, i, v));
        }

        addTabDividers();

        // Marks the first strip black to show tab 0 as selected at start, matching selectedTab =
        // 0.
        tabBar.getChildAt(0).setBackgroundResource(R.color.black);
        tabHost.setCurrentTabByTag("0");
    }

    @Override
    protected void initListeners() {

        // An empty keyword sends nothing, so a page opened without arguments waits for the user to
        // search.
        if (!StringUtil.isEmpty(keyword)) {
            // Adds the page, a page size of 10 and the keyword to the shared params, so any order
            // set by a sort tab goes along.
            params.put("", page);
            params.put("", 10);
            params.put("keyword", keyword);

            HttpUtil.post("Index/search.html", params, new SearchFirstPageHandler(SearchFragment.this));
        }
    }

    /**
     * Same request as initListeners but without the empty-keyword check and with a next-page
     * handler; SearchScrollListener calls it after raising page.
     */
    final void loadNextPage() {
        params.put("", page);
        params.put("", 10);
        params.put("keyword", keyword);
        HttpUtil.post("Index/search.html", params, new SearchNextPageHandler(SearchFragment.this));
    }

    private View createTabIndicator(String title) {
        View view = inflater.inflate(R.layout.view_tab_inditor, null);
        TextView label = (TextView) view.findViewById(R.id.view_tab_inditor_tv);
        label.setText(title);

        return view;
    }

    @Override
    public void receiveArguments(Bundle data) {
        super.receiveArguments(data);
    }

    /**
     * Rebuilds tabBar as two gray strips, each half the screen width, one under each tab; for
     * example, a width of 1080 gives two strips of 540.
     */
    private void addTabDividers() {

        tabBar.removeAllViews();
        for (int i = 0; i < 2; i++) {

            ImageView iv = new ImageView(context);
            iv.setBackgroundResource(R.color.littlegray);
            android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth() / 2,
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(lp);
            tabBar.addView(iv);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("search");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("search");
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Uses its own params so the shared paging and sort values are neither sent with nor changed
     * by a suggestion request; the reply goes to HotStringListHandler.
     */
    final void fetchKeywordSuggestions(String autoCompleteText) {
        RequestParams params = new RequestParams();
        params.put("keyword", autoCompleteText);
        HttpUtil.post("Index/getKeyword", params, new HotStringListHandler(SearchFragment.this));
    }

}
