/*
 * Builds a three-page screen (catalog, brand and style) whose pages are prebuilt views held in a
 * NoScrollViewPager, with a TabHost and a row of underline strips kept in step with it. initViews
 * inflates every page and wires its pull-to-refresh frames, lists and listeners. Most of those
 * listeners and response handlers are separate classes that receive this fragment and read its
 * package-private fields. initListeners requests catalog, brand and banner data. On the brand
 * page, brandContainer swaps between the normal brand view and a search view. That search view's
 * searchContainer in turn swaps between stored history and results that searchBrands filters
 * locally from brandJson.
 */
package com.brivinia.brivinia.brand;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.TabBarManager;
import com.brivinia.brivinia.Model.Banner;
import com.brivinia.brivinia.Model.Brand;
import com.brivinia.brivinia.Model.Style;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.UIBase.ClearEditText;
import com.brivinia.brivinia.UIBase.ConvenientBanner;
import com.brivinia.brivinia.UIBase.NoScrollViewPager;
import com.brivinia.brivinia.UIBase.PinnedSectionListView;
import com.brivinia.brivinia.UIBase.SideBar;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyFragment extends BaseFragment {
    /**
     * Style page index, sent as "p" by loadStylesPage. It, totalPages and loading are
     * package-private so the helper classes in this package can reach them.
     */
    int page = 0;
    int totalPages = 0;
    boolean loading = false;
    private LayoutInflater inflater;
    Context context;
    private View rootView;

    NoScrollViewPager viewPager;
    private TabHost tabHost;
    LinearLayout tabNav;
    //Classify
    PtrClassicFrameLayout styleRefresh;
    PtrClassicFrameLayout catalogRefresh;
    PtrClassicFrameLayout brandRefresh;
    private SideBar sideBar;
    LinearLayout brandContainer;
    LinearLayout searchContainer;
    ClearEditText searchEdit;
    private TextView searchCancel;

    PinnedSectionListView brandList;
    ListView styleList;
    //catalog
    PinnedSectionListView catalogList;

    //Brand
    ConvenientBanner brandBanner;
    private TextView searchButton;

    //search
    PinnedSectionListView searchResultList;
    private ListView historyList;

    String[] bannerPics;
    List<Style> styles;
    /**
     * Rebuilt from scratch on every searchBrands call.
     */
    ArrayList<OptionItem> searchResults;
    /**
     * Stored history in reversed order; HistoryItemClickListener indexes it directly by the tapped
     * row's position.
     */
    List<OptionItem> searchHistory;

    ArrayList<CatalogItem> catalogRows;
    HashMap<String, List<CatalogItem>> catalogChildren;

    /**
     * Brand groups as received. searchBrands reads each element's "order" as the section title and
     * its "val" string as a JSON array of brands.
     */
    JSONArray brandJson;
    ArrayList<OptionItem> brandItems;
    StyleAdapter styleAdapter;
    BrandListAdapter brandAdapter;
    private BrandListAdapter searchResultAdapter;
    private BrandListAdapter historyAdapter;
    CatalogSectionAdapter catalogSectionAdapter;

    List<String> bannerUrls;
    List<Banner> banners;

    private View catalogView;
    private View brandView;
    private View styleView;
    private View searchView;
    View searchHistoryView;
    private View searchResultView;
    View brandNormalView;
    /**
     * The three page views in tab order: catalog, brand, style. The tab tags "0" to "2" double as
     * indexes into this list.
     */
    private ArrayList<View> pages;

    @Override
    protected Void loadData() {
        // Nothing is loaded through this hook; the requests start in initListeners.
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without a parent, and kept so initViews can look up its children.
        rootView = this.inflater.inflate(R.layout.fragment_classify, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        context = getActivity();

        //初始化顶部导航栏
        LinearLayout nav = (LinearLayout) rootView
                .findViewById(R.id.fg_classify_nav);
        TabBarManager.getInstance().init(context, nav, 1);

        tabHost = (TabHost) rootView.findViewById(R.id.fg_classify_tabhost);
        tabHost.setup();
        // All three tabs share one content id, so the TabHost supplies only the tab strip while
        // the ViewPager shows the pages. The tags must stay "0", "1" and "2" because
        // ClassifyTabListener parses them as page indexes.
        tabHost.addTab(tabHost.newTabSpec("0").setIndicator("品类").setContent(R.id.fg_search_tabcontent));
        tabHost.addTab(tabHost.newTabSpec("1").setIndicator("品牌").setContent(R.id.fg_search_tabcontent));
        tabHost.addTab(tabHost.newTabSpec("2").setIndicator("风格").setContent(R.id.fg_search_tabcontent));
        tabHost.setOnTabChangedListener(new ClassifyTabListener(this));

        TabWidget tabWidget = tabHost.getTabWidget();
        // Each tab indicator gets the tab_bg background and a centered, screen-scaled title.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
            tabWidget.getChildAt(i).setBackgroundResource(R.drawable.tab_bg);

            final TextView title = (TextView) tabWidget.getChildAt(i).findViewById(android.R.id.title);
            title.setTextAppearance(context, android.R.style.TextAppearance);
            title.setTextSize(ScreenUtils.scaledTextSize(context, 6.0F));
            title.setGravity(Gravity.CENTER);

        }
        tabNav = (LinearLayout) rootView.findViewById(R.id.fg_classify_tab_nav);
        initTabNav();
        // Tab 0 is already current after the first addTab, so re-selecting it does not fire
        // ClassifyTabListener; its underline is therefore set here by hand.
        ImageView curNav = (ImageView) tabNav.getChildAt(0);
        curNav.setImageResource(R.mipmap.black_line);
        tabHost.setCurrentTabByTag("0");

        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.fg_classify_vp);
        viewPager.setNoScroll(true);


        styleView = inflater.inflate(R.layout.view_classify_fengge, null);
        styleRefresh = (PtrClassicFrameLayout) styleView.findViewById(R.id.fg_classify_fg_ptr);
        AppUtil.setupRefreshHeader(context, styleRefresh);
        // Styles are not requested in initListeners; instead a DelayedRefreshTask is posted on
        // this frame to run 150 ms later.
        styleRefresh.postDelayed(new DelayedRefreshTask(this), 150);
        styleRefresh.setLastUpdateTimeRelateObject(this);
        styleRefresh.setPtrHandler(new StyleRefreshHandler(this));

        styleList = (ListView) styleView.findViewById(R.id.view_classify_fg_lv);
        styleList.setOnItemClickListener(new StyleItemClickListener(this));
        styleList.setOnScrollListener(new StyleScrollListener(this));


        catalogView = inflater.inflate(R.layout.view_classify_catalog, null);
        catalogList = (PinnedSectionListView) catalogView.findViewById(R.id.view_pl_sectionlv);
        catalogRefresh = (PtrClassicFrameLayout) catalogView.findViewById(R.id.fg_classify_pl_ptr);
        AppUtil.setupRefreshHeader(context, catalogRefresh);
        catalogRefresh.setPtrHandler(new PullRefreshHandler(this));
        catalogList.setShadowVisible(false);
        catalogList.setFastScrollEnabled(false);

        brandView = inflater.inflate(R.layout.view_classify_brand, null);
        brandContainer = (LinearLayout) brandView.findViewById(R.id.fg_classify_pingpai_ll);

        searchView = inflater.inflate(R.layout.view_classify_brand_search, null);
        searchContainer = (LinearLayout) searchView.findViewById(R.id.view_brand_search_ll);
        searchEdit = (ClearEditText) searchView.findViewById(R.id.view_brand_search_edit);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchCancel = (TextView) searchView.findViewById(R.id.view_brand_search_cancle);
        // The cancel label and the search label both route to this fragment's onClick, which tells
        // them apart by view id.
        searchCancel.setOnClickListener(this);

        searchResultView = inflater.inflate(R.layout.view_classify_brand_search_result, null);
        //搜索结果列表
        searchResultList = (PinnedSectionListView) searchResultView.findViewById(R.id.view_classify_brand_search_lv);
        searchResultList.setShadowVisible(false);
        // The empty view appears when a search yields no rows, for example when the keyword is
        // found in no brand's search keys.
        searchResultList.setEmptyView(searchResultView.findViewById(R.id.view_classify_brand_search_empty));
        searchResultList.setOnItemClickListener(new SearchResultItemClickListener(this));
        searchResultList.setOnTouchListener(new SearchTouchListener(this));
        //历史搜索
        searchHistoryView = inflater.inflate(R.layout.view_classify_brand_search_history, null);
        historyList = (ListView) searchHistoryView.findViewById(R.id.view_classify_brand_search_historyls);
        historyList.setEmptyView(searchHistoryView.findViewById(R.id.view_classify_brand_search_historyempty));
        // A footer row that clears all history. It is added before setAdapter, which older
        // ListView versions require for footers.
        TextView clearHistory = new TextView(context);
        clearHistory.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        clearHistory.setText("清除搜索历史");
        clearHistory.setGravity(Gravity.CENTER);
        clearHistory.setPadding(20, 20, 20, 20);
        clearHistory.setOnClickListener(new ClearHistoryListener(this));
        historyList.addFooterView(clearHistory);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));

        // The normal brand view holds the banner, the search label and the sectioned brand list
        // with a letter side bar, inside its own pull-to-refresh frame.
        brandNormalView = inflater.inflate(R.layout.view_classify_brand_normal, null);
        brandBanner = (ConvenientBanner) brandNormalView.findViewById(R.id.view_pingpai_convenientBanner);
        searchButton = (TextView) brandNormalView.findViewById(R.id.view_pingpai_search);
        searchButton.setOnClickListener(this);
        brandList = (PinnedSectionListView) brandNormalView.findViewById(R.id.view_pp_sectionlv);
        brandRefresh = (PtrClassicFrameLayout) brandNormalView.findViewById(R.id.fg_classify_pp_ptr);
        AppUtil.setupRefreshHeader(context, brandRefresh);
        brandRefresh.setPtrHandler(new BrandRefreshHandler(this));
        sideBar = (SideBar) brandNormalView.findViewById(R.id.view_pp_sidebar);
        brandList.setShadowVisible(false);
        brandList.setFastScrollEnabled(false);
        brandList.setOnItemClickListener(new BrandListItemClickListener(this));
        sideBar.setOnTouchingLetterChangedListener(new BrandSideBarListener(this));

        // The brand page starts on the normal view. onClick and ClassifyTabListener later swap
        // brandContainer's single child.
        brandContainer.addView(brandNormalView);


        // Page order must match the tab tags: catalog is 0, brand is 1, style is 2.
        pages = new ArrayList<>();
        pages.add(catalogView);
        pages.add(brandView);
        pages.add(styleView);
        viewPager.setAdapter(new ClassifyPagerAdapter());
        viewPager.setOnPageChangeListener(new ClassifyPageListener());

    }

    @Override
    protected void initListeners() {
        // Sends three requests, each answered by its own handler class; styles are not requested
        // here.
        loadCatalog();
        loadBrands();
        loadBanners();
    }

    final void loadCatalog() {
        HttpUtil.post("Product/getCatalogList.html", null, new CatalogLoadHandler(this));
    }

    final void loadStyles() {
        HttpUtil.post("Matching/getStyleList.html", null, new StyleLoadHandler(this));
    }

    /**
     * Sends the current page field as "p", so callers set page before calling. The response goes
     * to StyleMoreHandler, whereas loadStyles uses StyleLoadHandler.
     */
    final void loadStylesPage() {
        RequestParams params = new RequestParams();
        // Page size is fixed at 16 here.
        params.put("p", page);
        params.put("s", 16);
        HttpUtil.post("Matching/getStyleList.html", params, new StyleMoreHandler(this));
    }

    final void loadBrands() {
        HttpUtil.get("Brand/getList.html", null,
                (com.loopj.android.http.ResponseHandlerInterface) new BrandLoadHandler(this));
    }

    protected void loadBanners() {
        RequestParams params = new RequestParams();
        params.put("type", 3);
        HttpUtil.post("Banner/getBanner.html", params, new BannerLoadHandler(this));
    }

    /**
     * Keeps the tab in step with the pager. A tab tap sets the pager, whose onPageSelected selects
     * the same tab again; TabHost ignores selecting the current tab, so the round trip stops
     * there.
     */
    class ClassifyPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            tabHost.setCurrentTab(position);
        }


    }

    @Override
    public void onClick(View v) {
        // Handles the two views that registered this fragment as their click listener: the search
        // cancel label and the search label.
        switch (v.getId()) {
            // Cancel clears the keyword and puts the normal brand view back in place of the search
            // view.
            case R.id.view_brand_search_cancle: {
                searchEdit.setText("");
                brandContainer.removeAllViews();
                brandContainer.addView(brandNormalView);
                break;
            }
            // Search swaps in the search view, which shows history in its result area until a
            // search replaces it. It then focuses the box and reloads history from the database.
            case R.id.view_pingpai_search: {
                brandContainer.removeAllViews();
                brandContainer.addView(searchView);
                searchContainer.removeAllViews();
                searchContainer.addView(searchHistoryView);
                searchEdit.requestFocus();
                loadSearchHistory();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Rebuilds the three gray underline strips, one per tab, each a third of the screen width; for
     * example, a 1080 px screen gives 360 px strips.
     */
    private void initTabNav() {
        tabNav.removeAllViews();
        for (int i = 0; i < 3; i++) {
            ImageView navImage = new ImageView(context);
            navImage.setBackgroundResource(R.color.littlegray);
            navImage.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() / 3, LinearLayout.LayoutParams.MATCH_PARENT));
            tabNav.addView(navImage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics start call pairs with the end call in onPause under the same page name,
        // "classify".
        MobclickAgent.onPageStart("classify");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("classify");
    }

    /**
     * Matches the keyword case-insensitively against the concatenation of a brand's search keys:
     * keys ["ni","ke"] give "nike", which matches "IK". A group's header row (type 1, its "order")
     * is added only before its first hit, so groups without hits leave no header. Needs
     * brandJson to be loaded.
     */
    void searchBrands(String keyword) {
        try {
            searchResults = new ArrayList<>();
            Gson gson = new Gson();
            // Groups are visited in brandJson order and each adds its header at most once, so
            // results keep the source grouping.
            for (int i = 0; i < brandJson.length(); i++) {
                JSONObject group = brandJson.getJSONObject(i);
                // The group's "val" is itself a JSON string, parsed into Brand objects using the
                // type from BrandTypeToken; a null parse skips the group.
                List<Brand> items = gson.fromJson(group.getString("val"), new BrandTypeToken(this).getType());
                if (items != null) {
                    boolean first = true;
                    for (int j = 0; j < items.size(); j++) {
                        // Joins the search keys without a separator, so a keyword may span two
                        // keys.
                        String searchString = "";
                        for (int k = 0; k < items.get(j).getSearch_key().length; k++) {
                            searchString += items.get(j).getSearch_key()[k];
                        }
                        if (searchString.toLowerCase().contains(keyword.toLowerCase())) {
                            if (first) {
                                searchResults.add(new OptionItem(1, group.getString("order")));
                                first = false;
                            }
                            // Result rows are type 0 and carry the brand's name and id.
                            searchResults.add(new OptionItem(0, items.get(j).getName(), items.get(j).getBrand_id()));
                        }
                    }
                }
            }
            // A fresh adapter is made per search. The result view then replaces whatever
            // searchContainer showed, history included.
            searchResultAdapter = new BrandListAdapter(context, searchResults);
            searchResultList.setAdapter(searchResultAdapter);
            searchContainer.removeAllViews();
            searchContainer.addView(searchResultView);
        } catch (JSONException e) {
            Log.e("JSONException", "" + e);
        }
    }

    final void loadSearchHistory() {
        try {
            // Reads every stored OptionItem row, then reverses the order so the last stored row
            // comes first.
            searchHistory = GWApplication.dbUtils.findAll(OptionItem.class);
            if (searchHistory != null) Collections.reverse(searchHistory);
            // Shows at most five rows: 8 stored rows give the first 5 after reversing, and 3 give
            // all 3. subList is a view starting at index 0, so list positions still index
            // searchHistory.
            historyAdapter = new BrandListAdapter(context, (searchHistory != null && searchHistory.size() >= 5) ? searchHistory.subList(0, 5) : searchHistory);
            historyList.setAdapter(historyAdapter);
        } catch (DbException e) {
            Log.e("DbException", e.toString());
        }
    }

    @Override
    public boolean canGoBack() {
        AppUtil.handleBackPressed(context);
        return false;
    }

    /**
     * Serves the three prebuilt page views, which are added and removed but never recreated.
     */
    class ClassifyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity test works because instantiateItem returns the page view itself as the
            // key.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // If addView throws, for example because the view still has a parent, the exception is
            // dropped and the same view is still returned.
            try {
                ((ViewPager) container).addView(pages.get(position));
            } catch (Exception ignored) {
            }
            return pages.get(position);
        }

    }

    /**
     * Holder for one banner page. createView makes a full-bleed ImageView; UpdateUI loads the
     * image URL into it and attaches a BannerClickListener that is given this holder.
     */
    class BannerHolder implements com.bigkoo.convenientbanner.holder.Holder<String> {
        private ImageView imageView;
        int position;
        final ClassifyFragment fragment = ClassifyFragment.this;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new EmptyClickListener(this));
            return imageView;
        }

        @Override
        public void UpdateUI(final Context context, final int position, String data) {
            // Stored on the holder, which is what BannerClickListener receives.
            this.position = position;
            ImageLoader.getInstance().displayImage(data, imageView, GWApplication.displayImageOptions);
            imageView.setOnClickListener(new BannerClickListener(this));
        }
    }
}
