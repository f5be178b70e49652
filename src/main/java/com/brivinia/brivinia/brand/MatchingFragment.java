/*
 * Shows the matches for one style in a staggered grid, with pull-to-refresh and paging. loadData
 * reads the style from the "style" argument. initViews then builds the title bar, the refresh
 * layout, a loading footer and an empty adapter, and posts an auto refresh. loadMatches fetches a
 * page and MatchRefreshResponse replaces the list and adapter. loadMoreMatches fetches the page
 * MatchScrollListener moved to, and MoreMatchResponse appends it. The paging state and views are
 * package-private so that these helper classes can read and write them directly.
 */
package com.brivinia.brivinia.brand;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.etsy.android.grid.StaggeredGridView;
import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.Model.Style;
import com.brivinia.brivinia.R;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class MatchingFragment extends BaseFragment {

    private View rootView;
    private LayoutInflater inflater;
    private Style style;
    List<Match> matches;
    StaggeredGridView gridView;
    /**
     * Both start at 1 and are overwritten by the response handlers from the server's cp and tp
     * fields.
     */
    int page=1, totalPages=1;
    /**
     * Set by the scroll listener before a next-page request and cleared in
     * MoreMatchResponse.onFinish, so only one next-page load runs at a time.
     */
    boolean loading = false;
    Context context;
    com.brivinia.brivinia.adapter.MatchAdapter adapter;
    PtrClassicFrameLayout refreshLayout;
    View loadingView;
    private LinearLayout actionBar;

    @Override
    protected Void loadData() {
        // Sets the app-wide top page name to this screen's key as the data loads.
        com.brivinia.brivinia.brivinia.ApiConfig.topPageName = "fengge";
        // A "style" argument is required, because initViews and both loaders call methods on
        // style.
        if (getArguments() !=null) {
            style = getArguments().getParcelable("style");
        }
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = this.inflater.inflate(R.layout.fragment_feng_ge, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        // Relies on rootView, so createContentView must run before this.
        context = getActivity();
        actionBar = (LinearLayout) rootView.findViewById(R.id.fg_fg_actionbar);
        ActionBarHelper.setupTitleBar(actionBar, style.getName());

        gridView = (StaggeredGridView) rootView.findViewById(R.id.fg_fg_stagGv);
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.fg_fg_refresh);

        com.brivinia.brivinia.util.AppUtil.setupRefreshHeader(context, refreshLayout);
        refreshLayout.setPtrHandler(new MatchingRefreshHandler(this));
        // The refresh starts through a post with a 150 ms delay, not through a direct call.
        refreshLayout.postDelayed(new AutoRefreshRunnable(this), 150);

        gridView.setOnScrollListener(new MatchScrollListener(this));
        loadingView = inflater.inflate(R.layout.view_loading, null);
        // The footer spinner stays until a response reports that the last page has been reached.
        gridView.addFooterView(loadingView);

        // The grid starts with an adapter over no list, and the first successful refresh replaces
        // it.
        matches = null;
        adapter = new com.brivinia.brivinia.adapter.MatchAdapter(context, matches);
        gridView.setAdapter(adapter);

    }

    @Override
    protected void initListeners() {

    }

    protected void loadMatches() {
        // Both loaders send the same fields and differ only in the response handler: a refresh
        // replaces the list, while a load-more appends to it.
        RequestParams params = new RequestParams();
        params.put("matching_style_id", style.getStyle_id());
        // Reads the stored "sex" setting and falls back to 10 when none is saved.
        params.put("fit_person", com.brivinia.brivinia.util.AppUtil.getSharedPreferences(context).getInt("sex", 10));
        params.put("p", page);
        params.put("s", 8);
        com.brivinia.brivinia.util.HttpUtil.post("Matching/getList.html", params, new MatchRefreshResponse(this));
    }

    protected void loadMoreMatches() {
        RequestParams params = new RequestParams();
        params.put("matching_style_id", style.getStyle_id());
        params.put("fit_person", com.brivinia.brivinia.util.AppUtil.getSharedPreferences(context).getInt("sex", 10));
        params.put("p", page);
        params.put("s", 8);
        com.brivinia.brivinia.util.HttpUtil.post("Matching/getList.html", params, new MoreMatchResponse(this));
    }
    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end analytics calls are paired across resume and pause under the same
        // name.
        MobclickAgent.onPageStart("fengge");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("fengge");
    }
}
