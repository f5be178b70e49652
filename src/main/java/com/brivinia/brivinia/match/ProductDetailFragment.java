/*
 * Shows one product's detail page: photos, labels, prices, favorite count, a grid of matches that
 * include the product, a share sheet and a buy button. The overridden hooks read the optional
 * matching and designer ids, inflate the layout, bind views and build the share dialog, then post
 * the product id. initViews needs createContentView to have run first, because it reads rootView
 * and, through initShareDialog, layoutInflater. ProductDetailHandler later fills product, matches,
 * the share fields and the views from the response, so clicks must check product for null until it
 * arrives.
 */
package com.brivinia.brivinia.match;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.Model.StProduct;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.adapter.ProductAdapter;
import com.brivinia.brivinia.checkout.SelectFragment;
import com.brivinia.brivinia.checkout.SettlementFragment;
import com.brivinia.brivinia.login.LoginFragment;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.brivinia.brivinia.util.StringUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.facebook.media.FaceBookShareContent;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailFragment extends BaseFragment{

    private LayoutInflater layoutInflater;
    private View rootView;
    private LinearLayout actionBar;

    ViewPager photoPager;
    LinearLayout pageIndicator;
    ImageView productImage;
    TextView nameText,label1Text,label2Text;
    TextView favoriteCheck;
    TextView detailText,priceText,originalPriceText,buyButton;
    StaggeredGridView matchGrid;
    Product product;
    Context activityContext;
    List<Match> matches;
    private String matchingId;
    private String designerId;

    private ProductAdapter favoriteManager;
    Dialog shareDialog;
    private GridView shareGrid;
    ArrayList<SHARE_MEDIA> shareMedia;
    UMSocialService socialService;
    private ImageView shareButton;
    String shareUrl,shareTitle,shareContent;
    File shareImageFile;
    private ImageView placeholderIcon;

    @Override
    protected Void loadData() {
        // Both ids are optional, and an absent key leaves the field null. getArguments() is
        // dereferenced here and in initListeners, so this page must be given a Bundle.
        if(getArguments().getString("matching_id")!=null){
            matchingId = getArguments().getString("matching_id");
        }
        if(getArguments().getString("designer_id")!=null){
            designerId = getArguments().getString("designer_id");
        }
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater=inflater;
        rootView = layoutInflater.inflate(R.layout.fragment_commodity, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        // activityContext is captured here and then used by initShareDialog, the click handlers
        // and ProductDetailHandler, so it is null before this runs.
        activityContext = getActivity();
        actionBar = (LinearLayout)rootView.findViewById(R.id.fg_commodity_actionbar);
        ActionBarHelper.setupTitleBarWithRight(actionBar, "商品详情");
        productImage = (ImageView)rootView.findViewById(R.id.fg_comm_icon);
        photoPager = (ViewPager)rootView.findViewById(R.id.fg_comm_vp);
        pageIndicator = (LinearLayout)rootView.findViewById(R.id.fg_comm_vp_ind);
        nameText = (TextView)rootView.findViewById(R.id.fg_comm_name);
        label1Text = (TextView)rootView.findViewById(R.id.fg_comm_label1);
        label2Text = (TextView)rootView.findViewById(R.id.fg_comm_label2);
        favoriteCheck = (TextView)rootView.findViewById(R.id.fg_comm_check);
        detailText = (TextView)rootView.findViewById(R.id.fg_comm_detail);
        priceText = (TextView)rootView.findViewById(R.id.fg_comm_price);
        originalPriceText = (TextView)rootView.findViewById(R.id.fg_comm_normalprice);
        buyButton = (TextView)rootView.findViewById(R.id.fg_comm_gobuy);
        // The fragment handles clicks for buy, favorite and share itself, and onClick switches on
        // the view id.
        buyButton.setOnClickListener(this);
        shareButton = (ImageView)rootView.findViewById(R.id.fg_comm_share);
        matchGrid = (StaggeredGridView) rootView.findViewById(R.id.fg_comm_stagGv);
        // The listener reads matches by grid position, so the list must match what
        // StaggeredMatchLayout shows.
        matchGrid.setOnItemClickListener(new MatchItemClickListener(this));
        favoriteCheck.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Must follow the assignment of activityContext above, because the dialog and its adapter
        // are built with it.
        initShareDialog();
    }

    @Override
    protected void initListeners(){
        RequestParams params = new RequestParams();
        // The product id comes from the "id" argument. The response arrives asynchronously in
        // ProductDetailHandler, which writes back into this fragment's fields.
        params.put("product_id",getArguments().getString("id"));
        HttpUtil.post("Product/getDetail.html", params, new ProductDetailHandler(this));
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.fg_comm_share:
                shareDialog.show();
                break;
            case R.id.fg_match_share:
                shareDialog.show();
                break;
            case R.id.fg_comm_check:
                // Taps are ignored until the detail response has set product.
                if(product == null)
                    break;
                // Passes the current selected state together with the view that shows it.
                FavoriteToggler.getInstance().toggleFavorite(activityContext, product, favoriteCheck.isSelected(), favoriteCheck);
                break;
            case R.id.fg_comm_gobuy:
                // Fast path: a product on sale ("1") with exactly one size whose size_original is
                // empty has nothing to choose, so that size goes straight to settlement with
                // quantity 1. Example: one size with a blank size_original goes to settlement; two
                // sizes, or one named size, go to SelectFragment.
                if(product!=null && product.getSize()!=null && product.getSize().size()==1 && product.getSalesStatus().equals("1")
                        && StringUtil.isEmpty(product.getSize().get(0).getSize_original())){

                    // Settlement needs a signed-in user; otherwise the login page is shown, and
                    // this tap does not resume the purchase.
                    if(AppUtil.isLoggedIn(activityContext)){
                        Bundle bundle =new Bundle();
                        ArrayList<StProduct> products = new ArrayList<StProduct>();
                        StProduct stProduct = new StProduct();
                        stProduct.setProduct_num(1);
                        stProduct.setProduct_quantity_id(product.getSize().get(0).getSize_id());
                        // The ids are set on the item only when the arguments supplied them.
                        if(matchingId!=null){
                            stProduct.setMatching_id(matchingId);
                        }
                        if(designerId!=null){
                            stProduct.setDesigner_id(designerId);
                        }
                        products.add(stProduct);
                        bundle.putParcelableArrayList("stproducts", products);
                        FragmentNavigator.getInstance().showPage(new NavEntry("settlement", new SettlementFragment()),bundle);
                    }else{
                        FragmentNavigator.getInstance().showPage(new NavEntry("login", new LoginFragment()), null);
                    }

                }else{
                    // Products with several sizes or a named size go to the size picker. When the
                    // status is not "1", the tap does nothing. This path passes the ids even when
                    // they are null, and it passes the whole Product rather than a size id.
                    if (product != null && product.getSalesStatus().equals("1")) {
                        Bundle bundle = new Bundle();
                        // The analytics event is logged only on this path, not on the
                        // direct-settlement path.
                        com.umeng.analytics.MobclickAgent.onEvent(activityContext,"buy_from_product","buy_from_product");
                        ArrayList<Product> products = new ArrayList<Product>();
                        products.add(product);
                        bundle.putParcelableArrayList("products", products);
                        bundle.putString("matching_id", matchingId);
                        bundle.putString("designer_id", designerId);
                        FragmentNavigator.getInstance().pushPage(new NavEntry("select", new SelectFragment()), bundle);
                    }
                }
                break;
        }
    }

    /**
     * Builds the bottom share sheet. ProductShareItemListener uses the tapped grid position as an
     * index into shareMedia, so this list's order must follow the grid's item order.
     */
    private void initShareDialog() {
        shareMedia  = new ArrayList<SHARE_MEDIA>();

        shareMedia.add(SHARE_MEDIA.WEIXIN);
        shareMedia.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        shareMedia.add(SHARE_MEDIA.SINA);
        shareMedia.add(SHARE_MEDIA.INSTAGRAM);

        // This same service instance is used by onActivityResult for sign-on callbacks and by
        // shareToFacebook for its content.
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

        // Built once per call to initViews and kept so the share buttons can show it.
        shareDialog = new Dialog(activityContext, R.style.share_dialgo);
        // 自定义布局的Dialog
        View dialogView = layoutInflater.inflate(R.layout.activity_share, null);
        shareGrid = (GridView) dialogView.findViewById(R.id.ac_share_gv);
        TextView cancelText=(TextView) dialogView.findViewById(R.id.ac_share_cancle);
        cancelText.setOnClickListener(new ProductShareCancelListener(this));
        shareGrid.setOnItemClickListener(new ProductShareItemListener(this));
        ShareAdapter adapter = new ShareAdapter(activityContext);
        shareGrid.setAdapter(adapter);
        shareDialog.setContentView(dialogView);
        shareDialog.setCanceledOnTouchOutside(true);
        Window window = shareDialog.getWindow();
        window.setWindowAnimations(R.style.share_anim_style);
        // Of these attributes, only width and height are used, passed to setLayout. The window
        // sits at the bottom at full screen width, with a height that fits its content.
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        window.setGravity(Gravity.BOTTOM);
        p.width = ScreenUtils.getScreenWidth();
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(p.width, p.height);// 设置生效
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes activity results to the social library's sign-on handler for this request code,
        // when one is registered, so an authorization started while sharing can complete.
        com.umeng.socialize.sso.UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void shareToFacebook(){
        // Registers the Facebook handler, then sets the share content: the first photo, the
        // description, the name and a link of the form shareUrl?pid=<id>&type=10. Example:
        // shareUrl "U" and product id 42 give "U?pid=42&type=10". Needs product, shareUrl and at
        // least one photo from the response.
        new com.umeng.socialize.facebook.UMFacebookHandler(this).addToSocialSDK();

        FaceBookShareContent faceBookShareContent=new FaceBookShareContent();
        faceBookShareContent.setShareImage(new UMImage(getActivity(),product.getPhotos()[0]));
        faceBookShareContent.setShareContent(product.getDescription());
        faceBookShareContent.setTitle(product.getName());
        faceBookShareContent.setTargetUrl(shareUrl+"?pid="+product.getProduct_id()+"&type=10");
        socialService.setShareMedia(faceBookShareContent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause form a pair under the name "product", for page
        // timing in analytics.
        com.umeng.analytics.MobclickAgent.onPageStart("product");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("product");
    }
}
