/*
 * Shows one brand's page. It has a header image and introduction, a follow button, a men's/women's
 * tab pair and a pull-to-refresh staggered product grid inside an observable scroll view. Tapping
 * the introduction opens a full-screen popup over a blurred copy of the header. loadData reads the
 * brand id from the arguments, and createContentView inflates the layout and keeps the inflater
 * that initViews later needs for the popup and the loading view. initListeners posts the first
 * detail request to BrandInfoHandler, and reloadDetail posts later ones to BrandMoreHandler. The
 * package-visible fields such as products, page, brand and blurBitmap are left for those handlers
 * and the listener classes created here.
 */
package com.brivinia.brivinia.brand;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.Model.Brand;
import com.brivinia.brivinia.Model.MyBrand;
import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.adapter.BrandProductAdapter;
import com.brivinia.brivinia.UIBase.BlurUtils;
import com.brivinia.brivinia.brivinia.ApiConfig;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.loopj.android.http.RequestParams;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

/***
 *
 * 品牌页
 *
 * 该Fragment使用了两个库，一个是etsy下的StaggeredGridView实现了瀑布流，
 * 还有一个ObservableScrollView 实现了 观察scrollview滚动的位置
 * 点击品牌介绍弹出popwindow的时候会有个模糊效果
 *
 */
public class BrandFragment extends BaseFragment {

    Context context;
    /**
     * Must be set before computeContentHeight runs, since that method reads its size.
     */
    List<Product> products;
    /**
     * page is sent as the p parameter of every detail request; both counters start at 1.
     */
    int page = 1, totalPages = 1;
    Boolean loading = false;
    View loadingView;
    //瀑布流adapter
    BrandProductAdapter adapter;
    //顶部背景
    ImageView bgImage;
    LinearLayout navLayout;
    TextView followButton;
    TextView infoText;
    /**
     * Local follow record for this brand. Only its id is set, in loadData, and toggleFollow saves
     * or deletes it in the app database.
     */
    private MyBrand myBrand;
    private View rootView;
    StaggeredGridView gridView;
    private LinearLayout infoLayout;
    Brand brand;
    private ImageView backButton, popupBgImage, popupBackButton;
    private TabHost tabHost;
    private LayoutInflater inflater;
    //刷新view
    PtrClassicFrameLayout refreshLayout;
    ObservableScrollView scrollView;
    PopupWindow popupWindow;
    //更多介绍和log
    TextView popupInfoText, popupLogText;
    SharedPreferences prefs;
    //模糊化顶部的图片需要用到的图片
    Bitmap blurBitmap;
    //图片显示配置
    // 设置缓存
    DisplayImageOptions imageOptions;

    /**
     * 初始化数据
     */
    @Override
    protected Void loadData() {
        // Writes "brand" into the static ApiConfig.topPageName every time data loads.
        ApiConfig.topPageName = "brand";
        // Without arguments myBrand stays null; initListeners and reloadDetail also read the id
        // from these same arguments.
        if (getArguments() != null) {
            myBrand = new MyBrand();
            myBrand.setId(getArguments().getString("id"));
        }
        return null;
    }

    /**
     * 添加contentview
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {

        this.inflater = inflater;
        // Inflated with a null parent, so the root element's layout params are not applied against
        // any container.
        rootView = inflater.inflate(R.layout.fragment_ping_pai, null);
        return rootView;
    }

    /***
     * 初始化界面
     */
    @Override
    protected void initViews() {
        context = getActivity();
        backButton = (ImageView) rootView.findViewById(R.id.fg_pp_back);
        backButton.setOnClickListener(this);
        bgImage = (ImageView) rootView.findViewById(R.id.fg_pp_bg);
        infoText = (TextView) rootView.findViewById(R.id.fg_pp_info);
        followButton = (TextView) rootView.findViewById(R.id.fg_pp_guanzhu);
        followButton.setOnClickListener(this);

        tabHost = (TabHost) rootView.findViewById(R.id.fg_brand_tabhost);
        //tabhost需要调用
        tabHost.setup();
        // Both tabs share one content view, so switching tabs does not swap views;
        // BrandTabChangeListener reacts to the change instead.
        tabHost.addTab(tabHost.newTabSpec("0").setIndicator("男装")
                .setContent(R.id.fg_brand_tabcontent));
        tabHost.addTab(tabHost.newTabSpec("1").setIndicator("女装")
                .setContent(R.id.fg_brand_tabcontent));
        tabHost.setOnTabChangedListener(new BrandTabChangeListener(this));
        TabWidget tabWidget = tabHost.getTabWidget();
        int count = tabWidget.getChildCount();
        // Gives every tab indicator the tab_bg background; count is the two tabs just added.
        for (int i = 0; i < count; i++) {
            View view = tabWidget.getChildAt(i);
            view.setBackgroundResource(R.drawable.tab_bg);
        }
        navLayout = (LinearLayout) rootView.findViewById(R.id.fg_brand_tab_nav);
        // Creates the two bars that the getChildAt(0) and getChildAt(1) calls below depend on.
        initNavTabs();
        // 得到一个SharedPreferences对象
        if (AppUtil.getSharedPreferences(context).getInt("sex", 10) == 10) {
            navLayout.getChildAt(0).setBackgroundResource(R.color.black);
            tabHost.setCurrentTabByTag("0");
        } else {
            navLayout.getChildAt(1).setBackgroundResource(R.color.black);
            tabHost.setCurrentTabByTag("1");
        }

        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.fg_brand_refresh);
        AppUtil.setupRefreshHeader(context, refreshLayout);
        refreshLayout.setPtrHandler(new BrandPtrHandler(this));

        gridView = (StaggeredGridView) rootView.findViewById(R.id.fg_brand_stagGv);
        scrollView = (ObservableScrollView) rootView.findViewById(R.id.fg_brand_scoll);
        scrollView.setScrollViewCallbacks(new BrandScrollListener(this));
        infoLayout = (LinearLayout) rootView.findViewById(R.id.fg_pp_info_ll);
        infoLayout.setOnClickListener(this);
        // 关闭快速滚动条
        gridView.setFastScrollEnabled(false);

        // 600 is the fade-in time in milliseconds. The same options object is kept for every image
        // shown on this page.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.ARGB_8888).resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(600)).build();

        // initPopup inflates with the inflater saved in createContentView, so that method must
        // have run first. The loading view is inflated once here and kept in loadingView.
        initPopup();
        loadingView = inflater.inflate(R.layout.view_loading, null);
    }

    /**
     * Posts the first detail request: the current page as p, 12 items per page as s and the stored
     * sex (default 10) as fit_person. BrandInfoHandler handles the reply.
     */
    @Override
    protected void initListeners() {
        //发起请求品牌的信息
        RequestParams params = new RequestParams();
        // getArguments() must be non-null here, or this line throws.
        params.put("brand_id", getArguments().getString("id"));
        params.put("p", page);
        params.put("s", 12);
        params.put("fit_person", AppUtil.getSharedPreferences(context).getInt("sex", 10));
        HttpUtil.post("Brand/getDetail.html", params,
                new BrandInfoHandler(this));

    }

    /**
     * 重新请求品牌信息
     */
    protected void reloadDetail() {
        // Uses the same parameters as the first request but sends the reply to BrandMoreHandler.
        // It sends whatever page currently holds, so the page to fetch must already be stored
        // there.
        RequestParams params = new RequestParams();
        params.put("brand_id", getArguments().getString("id"));
        params.put("p", page);
        params.put("s", 12);
        params.put("fit_person", AppUtil.getSharedPreferences(context).getInt("sex", 10));
        HttpUtil.post("Brand/getDetail.html", params,
                new BrandMoreHandler(this));
    }

    @Override
    public void onClick(View view) {
        // One listener serves the back, introduction and follow views, told apart by view id.
        switch (view.getId()) {
            case R.id.fg_pp_back:
                FragmentNavigator.getInstance().back();
                break;
            case R.id.fg_pp_info_ll:
                //模糊化
                /***
                 * 下面这段代码的目的是为了实现模糊效果.
                 * 步骤:①按bgImage的位置把顶部图片缩小一半绘制到新图中
                 * ②通过BlurUtils.blur生成模糊效果的图片
                 * ③通过setImageBitmap将生成的模糊图片设置进popupBgImage中
                 *
                 */
                if (blurBitmap != null){
                    // Example: a 1080x600 header gives a 540x300 bitmap. The canvas is shifted by
                    // half of bgImage's left and top offset and scaled by 0.5, so blurBitmap drawn
                    // at the origin lands at half size in the same place.
                    Bitmap mBitmap = Bitmap.createBitmap(
                            (int) (bgImage.getMeasuredWidth() / 2.0f),
                            (int) (bgImage.getMeasuredHeight() / 2.0f),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(mBitmap);
                    canvas.translate(-bgImage.getLeft() / 2.0f, -bgImage.getTop() / 2.0f);
                    float scaleFactor = 1 / 2.0f;
                    canvas.scale(scaleFactor, scaleFactor);
                    Paint paint = new Paint();
                    // Bitmap filtering smooths the downscaled pixels before the blur.
                    paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                    canvas.drawBitmap(blurBitmap, 0, 0, paint);

                    // Radius 8 is applied to the half-size copy; the popup image is later
                    // stretched to screen size, which widens the visible blur.
                    mBitmap = BlurUtils.blur(mBitmap, 8, true);
                    popupBgImage.setImageBitmap(mBitmap);
                }
                // The popup opens even when blurBitmap is null, and popupBgImage then keeps
                // whatever it showed before.
                popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                break;
            case R.id.fg_pp_guanzhu:
                // Logged-in users send the follow to the server; anyone else toggles the local
                // follow record instead.
                if (AppUtil.isLoggedIn(context)) {
                    followBrand();
                } else {
                    toggleFollow();
                }
                break;
            default:
                break;
        }
    }

    /***
     * 向服务器提交关注品牌
     */
    private void followBrand() {
        RequestParams params = new RequestParams();
        // brand has to be set before a follow click, since its id is read here.
        params.put("brand_id", brand.getBrand_id());
        HttpUtil.post("User/addAttention.html", params,
                new FollowBrandHandler(this));
    }

    /***
     *	关注成功之后和未关注之前的功能 未关注之前就是+关注，关注之后就是取消关注
     */

    private void toggleFollow() {
        try {
            // The button text is the only follow state: "+关注" means not followed, and any other
            // text means followed.
            if (followButton.getText().toString().equals("+关注")) {
                // 添加
                GWApplication.dbUtils.saveOrUpdate(myBrand);
                MobclickAgent.onEvent(context,
                        "follow_brand", brand.getBrand_id());
                followButton.setText("取消关注");

            } else {
                // 删除
                GWApplication.dbUtils.delete(myBrand);
                followButton.setText("+关注");

            }
        } catch (DbException e) {
            // Database errors are only logged. Because setText runs after each database call, a
            // failure leaves the button text unchanged.
            Log.e("DbException", "" + e);
        }

    }

    /***
     * 设置popwindow的属性
     * popview包含更多和log
     * 点击品牌介绍的时候会弹出popwindow
     */
    private void initPopup() {
        View popView = inflater.inflate(R.layout.pop_brand_more, null);
        // The popup covers the whole screen, and popupBgImage is given the same width and height
        // below so the blurred picture fills it.
        popupWindow = new PopupWindow(popView, ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenHeight());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(popView);
        popupBackButton = (ImageView) popView.findViewById(R.id.fg_brand_more_back);
        popupBackButton.setOnClickListener(new DismissClickListener(this));
        popupInfoText = (TextView) popView.findViewById(R.id.fg_pop_brand_more);
        popupInfoText.setMovementMethod(ScrollingMovementMethod.getInstance());// 设置滚动条
        popupBgImage = (ImageView) popView.findViewById(R.id.fg_pop_brand_bg);
        popupLogText = (TextView) popView.findViewById(R.id.fg_pop_brand_log);
        // 设置背景
        popupWindow.setOutsideTouchable(true);
        // The background drawable and setFocusable(true) let outside touches and the back key
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        popupBgImage.setLayoutParams(params);
        popupWindow.setAnimationStyle(R.style.brand_anim_style);
    }

    /***
     *  初始化男装女装两个指示条，默认为浅灰色
     *
     */
    private void initNavTabs() {
        // Clearing first means repeated calls still leave exactly two bars.
        navLayout.removeAllViews();
        for (int i = 0; i < 2; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.color.littlegray);
            // Each bar takes half the screen width, so the pair spans it exactly.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth() / 2, LinearLayout.LayoutParams.MATCH_PARENT));
            navLayout.addView(imageView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must stay paired so the analytics SDK can time
        // the brand page.
        MobclickAgent.onPageStart("brand");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("brand");
    }

    /**
     * 此计算仅仅是基于瀑布流的高度，根据左右两列的高度决定，
     * 不表示整个内容界面的实际高度。
     * 此处基于图片数据的长度、row的高度的固定值来计算。
     */
    final int computeContentHeight() {
        // Example: a 1080 px wide screen where 9dp is 27 px gives an image part of (1080 - 81) *
        // 9.6 / 16 = 599.4, truncated to 599, plus 108dp per card. With three products the left
        // column gets cards 1 and 3 and the right column gets card 2, so the result is two card
        // heights.
        int heightLeft = 0;
        int heightRight = 0;
        for (int i = 0; i < products.size(); i++) {
            double height = ((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(
                    context, 9) * 3) * 9.6 / 16);
            // Each card goes to the shorter column, and on a tie it goes to the left column.
            if (heightLeft > heightRight) {
                heightRight += (int) height +
                        ScreenUtils.dpToPx(context, 108);
            } else {
                heightLeft += (int) height +
                        ScreenUtils.dpToPx(context, 108);
            }
        }
        return heightRight > heightLeft ? heightRight : heightLeft;
    }
}
