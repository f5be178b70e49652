/*
 * Shows a banner's web page in a WebView and turns in-page links containing app/ markers into
 * native navigation to products, matches, brands, catalogs, the cart, checkout, login and
 * designers. The BaseFragment hooks fill shared fields step by step: loadData reads the Banner
 * argument, createContentView inflates the layout, initViews wires the action bar and the WebView,
 * and initListeners builds the bottom share dialog. Pages on the banner's own host can read the
 * user id through the JsBridge interface, and they are told about a login through
 * receiveArguments. The back icon posts the viewing time, and StopTimeCallback leaves the page
 * once the server accepts it.
 */
package com.brivinia.brivinia.BannerWeb;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.Model.Banner;
import com.brivinia.brivinia.Model.Catalog;
import com.brivinia.brivinia.Model.StProduct;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brand.BrandFragment;
import com.brivinia.brivinia.brand.CatalogFragment;
import com.brivinia.brivinia.checkout.SettlementFragment;
import com.brivinia.brivinia.checkout.ShopBagFragment;
import com.brivinia.brivinia.fragment.MatchDesignerFragment;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.login.LoginFragment;
import com.brivinia.brivinia.match.MatchDetailFragment;
import com.brivinia.brivinia.match.ProductDetailFragment;
import com.brivinia.brivinia.match.ShareAdapter;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.brivinia.brivinia.util.StringUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerWebFragment extends BaseFragment {
    
	private View rootView;
	private LayoutInflater layoutInflater;
	/**
	 * Host activity, assigned in initViews; the listener and callback classes in this package read
	 * it, so it is package-visible.
	 */
	Context context;
	private LinearLayout actionBarLayout;
	private ImageView backImage;
	private ImageView rightActionImage;
	private WebView webView;
    /**
     * Read from the "banner" argument in loadData; its URL is both the first page loaded and the
     * host that pages must match in isBannerOrigin.
     */
    Banner banner;
    /**
     * Wall-clock milliseconds when the page opened; reportStopTime measures the visit from here.
     * It is set in both createContentView and initListeners, so whichever runs later decides the
     * start.
     */
    private long openTime;
    /**
     * Last URL reported by onPageStarted; volatile because the WebView calls JsBridge methods on a
     * thread other than the UI thread, where webView.getUrl() may not be called.
     */
    private volatile String pageUrl;
    Dialog shareDialog;
    private GridView shareGrid;
    /**
     * Share targets in grid order; ShareItemClickListener posts to shareMediaList.get(position),
     * so index i must match grid cell i and switch case i.
     */
    ArrayList<SHARE_MEDIA> shareMediaList;
    UMSocialService shareController;
    Bitmap shareImage; 
    /**
     * Copied from the banner in loadData; share cases 1 and 2 and the default case use these
     * copies.
     */
    String shareContent, shareTitle;	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected Void loadData() {
		// Precondition: the arguments must carry a Banner under "banner", because every later
		// method dereferences it.
		this.banner = getArguments().getParcelable("banner");
		this.shareContent = this.banner.getShare_content();
		this.shareTitle = this.banner.getShare_title();
		return null;
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.openTime = System.currentTimeMillis() ;
		this.layoutInflater = inflater;
		this.rootView = this.layoutInflater.inflate(R.layout.fragment_banner_web, null);
		return this.rootView;
	}
	
	@Override
	protected void initListeners() {
		this.openTime = System.currentTimeMillis();
		setupShareDialog();
	}

	/**
	 * Needs layoutInflater from createContentView and context from initViews, so both must have
	 * run before initListeners calls this.
	 */
	private void setupShareDialog() {
		this.shareMediaList = new ArrayList<SHARE_MEDIA>();
		this.shareMediaList.add(SHARE_MEDIA.WEIXIN);
		this.shareMediaList.add(SHARE_MEDIA.WEIXIN_CIRCLE);
		this.shareMediaList.add(SHARE_MEDIA.SINA);
		this.shareMediaList.add(SHARE_MEDIA.INSTAGRAM);
		this.shareController = UMServiceFactory.getUMSocialService("com.umeng.share");
		this.shareDialog = new Dialog(this.context, R.style.share_dialgo);
		View contentView = this.layoutInflater.inflate(R.layout.activity_share, null);
		this.shareGrid = (GridView)contentView.findViewById(R.id.ac_share_gv);
		TextView cancel = (TextView)contentView.findViewById(R.id.ac_share_cancle);
		cancel.setOnClickListener(new ShareCancelListener(this));
		this.shareGrid.setOnItemClickListener(new ShareItemClickListener(this));
		ShareAdapter shareAdapter = new ShareAdapter(this.context);
		this.shareGrid.setAdapter(shareAdapter);
		this.shareDialog.setContentView(contentView);
		this.shareDialog.setCanceledOnTouchOutside(true);
		// Full-width dialog anchored at the bottom of the screen
		Window dialogWindow = this.shareDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.share_anim_style);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		int width = ScreenUtils.getScreenWidth();
		lp.width =  width;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setLayout(lp.width, lp.height);
	}
	
	@Override
	protected void initViews() {
		this.context = getActivity();
		this.actionBarLayout=(LinearLayout)rootView.findViewById(R.id.banner_web_actionbar);
		// Falls back to the fixed title "Banner" when the banner has none.
		String title=banner.getTitle() == null ? "Banner" : banner.getTitle();
		ActionBarHelper.setupTitleBarWithRight(actionBarLayout, title);
		this.backImage = (ImageView)this.actionBarLayout.findViewById(R.id.common_actionbar_img);
		// Leaving is deferred: BackClickListener reports the stay time, and StopTimeCallback goes
		// back only after a successful response.
		this.backImage.setOnClickListener(new BackClickListener(this));
		this.rightActionImage = (ImageView)this.actionBarLayout.findViewById(R.id.common_actionbar_right);
		rightActionImage.setImageResource(R.mipmap.share);
		// The fragment itself handles the share icon; see onClick.
		rightActionImage.setOnClickListener(this);
		this.webView = (WebView)rootView.findViewById(R.id.banner_web_wv);
		WebSettings webSettings = this.webView.getSettings(); 
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		// Registered before loadUrl, so the first page can already call window.BRIVINIA.getUser();
		// receiveArguments uses the same name to call the page's login function.
		this.webView.addJavascriptInterface(new JsBridge(), "BRIVINIA");
		this.webView.loadUrl(this.banner.getUrl());
		this.webView.setWebViewClient(new WebClient());
		this.webView.setWebChromeClient(new ChromeClient());
	}

	private class WebClient extends WebViewClient {

		// Links of the form .../app/<action>/<payload> open native screens
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {			
			// Returning true tells the WebView the app handled the link and it must not load it.
			// Only links that match none of the app/ markers fall through to the default, which
			// lets the WebView load them.
			boolean returnValue = true;
			try {
				// Decoded once so that JSON payloads in the path become readable, and any "%22"
				// still present afterwards is removed. If decoding throws
				// UnsupportedEncodingException, the URL is used as received.
				url = URLDecoder.decode(url, "UTF-8");
				url = url.replaceAll("%22", "");
			} catch (UnsupportedEncodingException e) {				
				Log.e("EncodingException", "" + e);
			}
			if(url != null && url.contains("app/product/")) {
				Bundle args = new Bundle();
				// Everything after the marker is the id: for ".../app/product/123", indexOf finds
				// the marker and +12, its length, skips it, leaving "123".
				int start = url.indexOf("app/product/") + 12;
				String productId = url.substring(start, url.length());
				args.putString("id", productId);
				FragmentNavigator.getInstance().showPage(new NavEntry("product", new ProductDetailFragment()), args);
			} else if(url != null && url.contains("app/match/")) {
				Bundle args = new Bundle();
				// +10 is the length of "app/match/"; each branch below adds the length of its own
				// marker in the same way.
				int start = url.indexOf("app/match/") + 10;
				String matchId = url.substring(start, url.length());
				args.putString("id", matchId);
				FragmentNavigator.getInstance().showPage(new NavEntry("match", new MatchDetailFragment()), args);
			} else if(url != null && url.contains("app/brand/")) {
				Bundle args = new Bundle();
				int start = url.indexOf("app/brand/") + 10;
				String brand_id = url.substring(start, url.length());
				args.putString("id", brand_id);
				FragmentNavigator.getInstance().showPage(new NavEntry("brand", new BrandFragment()), args);
			} else {
				// The payload is a JSON object with "id" and "title", for example
				// {"id":"5","title":"Coats"}, turned into a Catalog. On success the method returns
				// at once; on a parse error it falls through to the checks below and, matching
				// none, reaches the default loading.
				if(url != null && url.contains("app/catalog/")) {
					try {
						Bundle args = new Bundle();
						int start = url.indexOf("app/catalog/") + 12;
						String catalog_json = url.substring(start, url.length());	
						JSONObject jsonObject = new JSONObject(catalog_json);
						Catalog catalog = new Catalog();
						catalog.setCatalog_id(jsonObject.getString("id"));
						catalog.setName(jsonObject.getString("title"));
						args.putParcelable("Catalog", catalog);
						FragmentNavigator.getInstance().showPage(new NavEntry("catalog", new CatalogFragment()), args);
						return returnValue;
					} catch (JSONException e) {
						Log.e("JSONException", "" + e);
					}
				}
				// The payload is a JSON array of cart items. "app/cart/addAndOpen/" never matches
				// this marker, because "add" is followed by "A" there and not by "/", so these two
				// checks cannot catch each other's links.
				if(url != null && url.contains("app/cart/add/")) {
					try {					
						int start = url.indexOf("app/cart/add/") + 13;
						String products_json = url.substring(start, url.length());
						JSONArray jsonArray = new JSONArray(products_json);
						addProductsToCart(jsonArray, false);
					} catch (JSONException e) {
						Log.e("JSONException", "" + e);
					}
				} else if(url != null && url.contains("app/cart/open/")) {
					FragmentNavigator.getInstance().showPage(new NavEntry("shopbag", new ShopBagFragment()), null);
				} else if(url != null && url.contains("app/cart/addAndOpen/")) {
					try {					
						// +20 is the length of "app/cart/addAndOpen/"; passing true opens the bag
						// after adding.
						int start = url.indexOf("app/cart/addAndOpen/") + 20;
						String products_json = url.substring(start, url.length());
						JSONArray jsonArray = new JSONArray(products_json);
						addProductsToCart(jsonArray, true);
					} catch (JSONException e) {
						Log.e("JSONException", "" + e);
					}
				} else if(url != null && url.contains("app/order/")) {
					// Each array element becomes a StProduct for checkout. product_num arrives as
					// a string and is parsed to int, and matching_id and designer_id are set only
					// when present and non-empty. One bad element abandons the whole list, because
					// the catch is outside the loop.
					try {
						int start = url.indexOf("app/order/") + 10;
						String list_data = url.substring(start, url.length());
						JSONArray jsonArray = new JSONArray(list_data);
						ArrayList<StProduct> list = new ArrayList<StProduct>();
						for(int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							StProduct product = new StProduct();
							product.setProduct_quantity_id(jsonObject.getString("product_quantity_id"));
							product.setProduct_num(Integer.parseInt(jsonObject.getString("product_num")));
							if(!jsonObject.isNull("matching_id") && !StringUtil.isEmpty(jsonObject.getString("matching_id")))
							    product.setMatching_id(jsonObject.getString("matching_id"));
							if(!jsonObject.isNull("designer_id") && !StringUtil.isEmpty(jsonObject.getString("designer_id")))
							    product.setDesigner_id(jsonObject.getString("designer_id"));
							list.add(product);
						}
						Bundle args = new Bundle();
						args.putParcelableArrayList("stproducts", list);
						FragmentNavigator.getInstance().pushPage(new NavEntry("settlement", new SettlementFragment()), args);
					} catch(JSONException e) {
						Log.e("JSONException", "" + e);
					}
				} else if(url != null && url.contains("app/login")) {
					FragmentNavigator.getInstance().showPage(new NavEntry("login", new LoginFragment()), null);
				} else if(url != null && url.contains("app/designer/")) {
					int start = url.indexOf("app/designer/") + 13;
					String designerId = url.substring(start, url.length());
					Bundle args = new Bundle();
					args.putString("", designerId);
					FragmentNavigator.getInstance().showPage(new NavEntry("matchdesigner", new MatchDesignerFragment()), args);
				} else 
					returnValue = super.shouldOverrideUrlLoading(view, url);
			}
			return returnValue;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			BannerWebFragment.this.pageUrl = url;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {			
			view.getSettings().setJavaScriptEnabled(true);	
			super.onPageFinished(view, url);
		}
	}
	
	private class ChromeClient extends WebChromeClient {
		
    }
		
	/**
	 * Only the action-bar share icon is routed here; it shows the dialog built in
	 * setupShareDialog.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.common_actionbar_right:
			this.shareDialog.show();
			break;
		}
	}
	
	/**
	 * A "refresh" argument is consumed here and not passed on. If the page now shown is on the
	 * banner's host, the stored user_id is pushed to it by calling window.BRIVINIA.login with a
	 * JSON object {"id": ...}. Other arguments go to the base class, and null arguments are
	 * ignored.
	 */
	@Override
	public void receiveArguments(Bundle arguments) {
		if(arguments != null) {
			if(arguments.getBoolean("refresh")) {
				if(isBannerOrigin(this.webView.getUrl())) {
					SharedPreferences sharedPreferences = AppUtil.getSharedPreferences(this.context);
					String userId = sharedPreferences.getString("user_id", "");
					User user = new User(userId);
					Gson gson = new Gson();
					String userInfo = gson.toJson(user);
					this.webView.loadUrl("javascript: window.BRIVINIA.login(" + userInfo + ")");
				}
			} else 
			super.receiveArguments(arguments);
		}
	}
	
	/**
	 * Compares only the hosts, ignoring letter case, scheme and path. Returns false when either
	 * URL is null, when the banner is missing, or when the current URL has no host.
	 */
	private boolean isBannerOrigin(String url) {
		if(url == null || this.banner == null || this.banner.getUrl() == null)
			return false;
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(this.banner.getUrl()).getHost());
	}
	
	/**
	 * Whole seconds since openTime, truncated: 65,400 ms gives 65.
	 */
	final void reportStopTime() {
		int time = (int)((System.currentTimeMillis() - this.openTime) / 1000);
		RequestParams params = new RequestParams();
		params.put("id", banner.getId());
		params.put("stop_time", time);
		// StopTimeCallback navigates back only when this post succeeds; on failure the page stays
		// open.
		HttpUtil.post("Banner/getStopTime.html", params, new StopTimeCallback(this));
	}
	
	// Logged-in users add to the server cart, others to the local database
	private void addProductsToCart(JSONArray jsonArray, boolean show) {
        if(AppUtil.isLoggedIn(this.context)) {
			// Entries that fail to parse are skipped. The rest are sent as one JSON array under
			// product_list, each holding product_quantity_id and any non-empty matching_id or
			// designer_id, and AddCartCallback opens the bag afterwards when show is true.
			RequestParams params = new RequestParams();
			ArrayList<StProduct> stProductList = new ArrayList<StProduct>();
			for(int i = 0; i < jsonArray.length(); ++i) {
				try {
					JSONObject jsonObject = jsonArray.getJSONObject(i);				
					StProduct stProduct = new StProduct();
					stProduct.setProduct_quantity_id(jsonObject.getString("product_quantity_id"));
					if(!jsonObject.isNull("matching_id") && !StringUtil.isEmpty(jsonObject.getString("matching_id")))
						stProduct.setMatching_id(jsonObject.getString("matching_id"));
					if(!jsonObject.isNull("designer_id") && !StringUtil.isEmpty(jsonObject.getString("designer_id")))
						stProduct.setDesigner_id(jsonObject.getString("designer_id"));
					stProductList.add(stProduct);
				} catch (JSONException e) {				
					Log.e("JSONException", "" + e);
				}
			}
			Gson gson = new Gson();
			String list = gson.toJson(stProductList);
			params.put("product_list", list);
			HttpUtil.post("User/addCart.html", params, new AddCartCallback(this, show));
		} else {
			for(int i = 0; i < jsonArray.length(); ++i) {
				try {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					StProduct stProduct;
					// Local cart rows are keyed by product_quantity_id. An existing row keeps its
					// ids and has incoming ones appended with commas: designer "d1" plus incoming
					// "d2" becomes "d1,d2".
					if(GWApplication.dbUtils.findById(StProduct.class, jsonObject.getString("product_quantity_id")) != null) {
						stProduct = GWApplication.dbUtils.findById(StProduct.class, jsonObject.getString("product_quantity_id"));
						if(jsonObject.isNull("designer_id") == false) {
							if(StringUtil.isEmpty(stProduct.getDesigner_id())) {
						        stProduct.setDesigner_id(jsonObject.getString("designer_id"));
							} else {
								stProduct.setDesigner_id(stProduct.getDesigner_id() + "," + jsonObject.getString("designer_id"));	
							}
						}
						if(jsonObject.isNull("matching_id") == false) {
							if(StringUtil.isEmpty(stProduct.getMatching_id())) {
						        stProduct.setMatching_id(jsonObject.getString("matching_id"));
							} else {
								stProduct.setMatching_id(stProduct.getMatching_id() + "," + jsonObject.getString("matching_id"));
							}
						}
						GWApplication.dbUtils.update(stProduct, new String[0]);
					} else {
						// A new row uses product_quantity_id both as its key and as its
						// product_quantity_id.
						stProduct = new StProduct();
						stProduct.setId(jsonObject.getString("product_quantity_id"));
						stProduct.setProduct_quantity_id(jsonObject.getString("product_quantity_id"));
						if(!jsonObject.isNull("matching_id") && !StringUtil.isEmpty(jsonObject.getString("matching_id"))) {
							stProduct.setMatching_id(jsonObject.getString("matching_id"));
						}
						if(!jsonObject.isNull("designer_id") && !StringUtil.isEmpty(jsonObject.getString("designer_id"))) {
							stProduct.setDesigner_id(jsonObject.getString("designer_id"));
						}
						GWApplication.dbUtils.save(stProduct);
					}
				} catch (DbException e) {
					Log.e("DbException", "" + e);
				} catch (JSONException e) {
					Log.e("JSONException", "" + e);
				}				
			}
			// Opened after every entry has been handled, even when some of them failed with a
			// DbException or a JSONException.
			if(show)
				FragmentNavigator.getInstance().showPage(new NavEntry("shopbag", new ShopBagFragment()), null);
		}
    }
	
	/**
	 * Gson skips the synthetic outer-instance field, so this serializes as {"id": ...}; that is
	 * the only shape sent to pages by receiveArguments and getUser.
	 */
	private class User {
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
		
		public User() {
			
		}
		public User(String id) {
			this.id = id;
		}
		
	}
	
	class JsBridge {
		/**
		 * Returns the stored user_id as {"id": ...} only when the page last started is on the
		 * banner's host and the user is logged in; otherwise it returns null to the page.
		 */
		@JavascriptInterface
		public String getUser() {
            String result = null;			
			if(BannerWebFragment.this.isBannerOrigin(BannerWebFragment.this.pageUrl)
					&& AppUtil.isLoggedIn(BannerWebFragment.this.context)) {
				SharedPreferences sharedPreferences = AppUtil.getSharedPreferences(BannerWebFragment.this.context);
				String userId = sharedPreferences.getString("user_id", "0");
				User user = new User(userId);
				Gson gson = new Gson();
				result = gson.toJson(user);
			}
			return result;
		}
	}
	
}
