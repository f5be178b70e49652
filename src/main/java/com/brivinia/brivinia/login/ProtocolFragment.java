/*
 * Shows the agreement page loaded from ApiConfig.agreementUrl in a WebView beneath an untitled
 * action bar. It reports its start and end as the page "protocol" to page analytics. It has no
 * click handling and no data to load.
 */
package com.brivinia.brivinia.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.ApiConfig;

public class ProtocolFragment extends BaseFragment {

    private Context context;
    private View rootView;
    private LayoutInflater inflater;
    private LinearLayout actionBar;
    private WebView webView;

    @Override
    protected View createContentView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without a parent, as in LoginFragment.
        rootView = this.inflater.inflate(R.layout.fragment_protocol, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        context = getActivity();
        actionBar = (LinearLayout) rootView.findViewById(R.id.fg_pro_actionbar);
        ActionBarHelper.setupTitleBar(actionBar, "");
        webView = (WebView) rootView.findViewById(R.id.fg_pro_wv);
        // With a WebViewClient set, links clicked in the page load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new ProtocolWebViewClient());
        webView.loadUrl(ApiConfig.agreementUrl);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected Void loadData() {
        return null;
    }

    @Override
    public void onClick(final View v) {
    }

    /**
     * Only forwards to the superclass.
     */
    public class ProtocolWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so each visible period is counted under the same page
        // name.
        com.umeng.analytics.MobclickAgent.onPageStart("protocol");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("protocol");
    }
}
