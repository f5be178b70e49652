/*
 * Handles the asynchronous product-detail response. When code is "0", it parses result with Gson
 * into the fragment's product, matches and share fields, then fills the fragment's views from
 * them. It writes straight into ProductDetailFragment's package-private fields, which the
 * fragment's click handlers and the other listeners read afterwards. A JSON error is printed and
 * leaves the page partly filled; any other code, and any failure, leave the screen as it was.
 */
package com.brivinia.brivinia.match;

import android.graphics.Paint;
import android.view.View;

import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.FrameWork.BannerView;
import com.brivinia.brivinia.adapter.StaggeredMatchLayout;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.StringUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ProductDetailHandler extends JsonHttpResponseHandler {

    final ProductDetailFragment fragment;

    ProductDetailHandler(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                  JSONObject response) {
        super.onSuccess(0, headers, response);
        try {
            if(response.getString("code").equals("0")){
                Gson gson = new Gson();
                // The whole result object parses as Product, and its matching array is parsed a
                // second time as List<Match> through the token type.
                fragment.product = gson.fromJson(response.getString("result"), Product.class);
                fragment.matches = gson.fromJson(response.getJSONObject("result").getString("matching"), new MatchListTypeToken(this).getType());
                // getString throws when one of these keys is missing, and that skips every view
                // update below, even though product and matches are already set.
                fragment.shareUrl = response.getJSONObject("result").getString("share_url");
                fragment.shareTitle = response.getJSONObject("result").getString("share_title");
                fragment.shareContent = response.getJSONObject("result").getString("share_content");

                // 图片banner
                if(fragment.product.getPhotos()!=null && fragment.product.getPhotos().length!=0){
                    new BannerView(fragment.activityContext, Arrays.asList(fragment.product.getPhotos()), fragment.photoPager, fragment.pageIndicator);
                }

                // Only "0" relabels the button as sold out; the fragment's onClick allows buying
                // only on "1".
                if(fragment.product.getSalesStatus().equals("0")){
                    fragment.buyButton.setText("售罄");
                }

                ImageLoader.getInstance().displayImage(fragment.product.getLogo_pic(), fragment.productImage, GWApplication.displayImageOptions);
                fragment.nameText.setText(fragment.product.getName());
                // With two or more labels, the first two are shown; with one, the second view is
                // hidden; with none, both are hidden. Example: ["a","b","c"] shows a and b.
                if(fragment.product.getLabels().length>=2 && fragment.product.getLabels().length!=0){
                    fragment.label1Text.setText(fragment.product.getLabels()[0]);
                    fragment.label2Text.setText(fragment.product.getLabels()[1]);
                } else if(fragment.product.getLabels().length!=0){
                    fragment.label1Text.setText(fragment.product.getLabels()[0]);
                    fragment.label2Text.setVisibility(View.GONE);
                } else {
                    fragment.label1Text.setVisibility(View.GONE);
                    fragment.label2Text.setVisibility(View.GONE);
                }

                // Favorites_num is set as text; the guest branch below parses it back as an int.
                fragment.favoriteCheck.setText(fragment.product.getFavorites_num());
                // Any value other than "0", including "1", marks the favorite as selected.
                if(fragment.product.getHas_favorites().equals("0")){
                    fragment.favoriteCheck.setSelected(false);
                } else {
                    fragment.favoriteCheck.setSelected(true);
                }
                // An original price is shown struck through and turns the current price red;
                // without one, the old price is hidden and the current price is black.
                if(!StringUtil.isEmpty(fragment.product.getOrigin_price())){
                    fragment.originalPriceText.setVisibility(View.VISIBLE);
                    //加中划线
                    fragment.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    fragment.originalPriceText.setText("￥"+fragment.product.getOrigin_price());
                    fragment.priceText.setTextColor(fragment.activityContext.getResources().getColor(R.color.red));
                }else {
                    fragment.priceText.setTextColor(fragment.activityContext.getResources().getColor(R.color.black));
                    fragment.originalPriceText.setVisibility(View.GONE);
                }
                fragment.priceText.setText("￥"+fragment.product.getPrice());
                fragment.detailText.setText(fragment.product.getDescription());
                if (fragment.matches != null) {
                    new StaggeredMatchLayout(fragment.activityContext, fragment.matchGrid, fragment.matches);
                }

                // 未登录时根据本地收藏记录显示收藏状态
                if(!AppUtil.isLoggedIn(fragment.activityContext)){
                    try {
                        if( GWApplication.dbUtils.findById(Product.class, fragment.product.getProduct_id())!=null){
                            fragment.favoriteCheck.setSelected(true);
                            fragment.favoriteCheck.setText(""+(Integer.parseInt(fragment.favoriteCheck.getText().toString())+1));
                        }
                    }
                    catch (DbException e){
                    }
                }

                // Runs last, after every view is filled, and starts loading the first photo, if
                // there is one, with PhotoLoadingListener.
                if(fragment.product.getPhotos()!=null && fragment.product.getPhotos().length!=0)
                    ImageLoader.getInstance().loadImage(fragment.product.getPhotos()[0], new PhotoLoadingListener(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                  Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
