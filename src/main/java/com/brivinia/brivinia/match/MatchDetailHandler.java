/*
 * Parses the match detail response and writes straight into MatchDetailFragment's fields and
 * views. On code "0" it reads the match and its product list from result, sets the buy button from
 * sales status, stores the share strings, and builds the photo banner and product grid. It then
 * fills designer, labels, favorite state, prices and description. For a user who is not logged in
 * it adjusts the favorite state from the local database, and finally starts loading the match
 * photo. Other codes and failed requests leave the views unfilled and match null.
 */
package com.brivinia.brivinia.match;

import android.graphics.Paint;
import android.view.View;

import com.brivinia.brivinia.FrameWork.BannerView;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.StringUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MatchDetailHandler extends JsonHttpResponseHandler {
    /**
     * The screen whose package-visible fields this handler writes directly.
     */
    final MatchDetailFragment fragment;
    MatchDetailHandler(MatchDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(0, headers, response);

        try {
            // Only code "0" counts as success; any other code changes nothing.
            if (response.getString("code").equals("0")) {
                Gson gson = new Gson();
                /**
                 * Match
                 */
                fragment.match = gson.fromJson(response.getString("result"), Match.class);

                /**
                 * Products
                 */
                fragment.products = gson.fromJson(
                        response.getJSONObject("result").getString("product_list"),
                        new ProductListToken(this).getType());
                // Shows the buy-now text as soon as any product has salesStatus "1". Only when the
                // loop reaches the last product without one is the button marked sold out and made
                // unclickable. E.g. statuses 0,1 stop at index 1 with buy-now, while 0,0 reach
                // index 1 and mark it sold out. An empty list skips the loop and leaves the button
                // as laid out.
                for(int i=0;i<fragment.products.size();i++){
                    if(fragment.products.get(i).getSalesStatus().equals("1")){
                        fragment.buyButton.setText("立即购买");
                        break;
                    }
                    if(i==fragment.products.size()-1){
                        fragment.buyButton.setText("售罄");
                        fragment.buyButton.setClickable(false);
                    }
                }
                /**
                 * 分享
                 */
                fragment.shareUrl = response.getJSONObject("result").getString("share_url");
                // A missing key throws JSONException, which skips everything after it in this
                // method, including the banner and grid.
                fragment.shareTitle = response.getJSONObject("result").getString("share_title");
                fragment.shareContent = response.getJSONObject("result").getString("share_content");

                fragment.imageUrls = new ArrayList<String>();
                // The banner is given a one-element list holding the match photo.
                fragment.imageUrls.add(fragment.match.getPhoto());
                new BannerView(fragment.context, fragment.imageUrls, fragment.viewPager, fragment.indicatorLayout);
                fragment.productAdapter = new ProductCardAdapter(fragment.context, fragment.products);
                fragment.gridView.setAdapter(fragment.productAdapter);

                ImageLoader.getInstance().displayImage(fragment.match.getDesigner_photo(), fragment.designerIcon, GWApplication.displayImageOptions);
                fragment.designerName.setText(fragment.match.getDesigner_name());
                /**
                 * 标签
                 */
                if (fragment.match.getLabels().length == 0) {
                    // No labels: both label views are hidden.
                    fragment.label1.setVisibility(View.GONE);
                    fragment.label2.setVisibility(View.GONE);
                } else if (fragment.match.getLabels().length < 2) {
                    // Exactly one label: it fills label1 and label2 is hidden.
                    fragment.label1.setText(fragment.match.getLabels()[0]);
                    fragment.label2.setVisibility(View.GONE);
                } else {
                    // Two or more labels: only the first two are shown.
                    fragment.label1.setText(fragment.match.getLabels()[0]);
                    fragment.label2.setText(fragment.match.getLabels()[1]);
                }
                // This text is the base that later favorite toggles increment and decrement, so it
                // must parse as an integer.
                fragment.checkButton.setText(fragment.match.getFavorites_num());
                // has_favorites "0" means not favorited; any other value selects the button.
                if (fragment.match.getHas_favorites().equals("0"))
                    fragment.checkButton.setSelected(false);
                else
                    fragment.checkButton.setSelected(true);
				/*
				 * origin_price 原始价格
				 */

                if (!StringUtil.isEmpty(fragment.match.getOrigin_price())) {
                    // Shows the original price struck through and turns the current price red.
                    fragment.normalPriceView.setVisibility(View.VISIBLE);
                    fragment.normalPriceView.getPaint()
                            .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    fragment.normalPriceView.setText("￥" + fragment.match.getOrigin_price());
                    fragment.priceView.setTextColor(fragment.context.getResources().getColor(R.color.red));

                } else {
                    fragment.priceView.setTextColor(fragment.context.getResources()
                            .getColor(R.color.black));
                    fragment.normalPriceView.setVisibility(View.GONE);
                }
                fragment.priceView.setText("￥" + fragment.match.getPrice());
                fragment.infoView.setText(fragment.match.getDescription());
                // Scrolls back to the top once the content is filled.
                fragment.scrollView.smoothScrollTo(0, 0);
                // 判断是否已经收藏[仅限本地用户]
                if (!AppUtil.isLoggedIn(fragment.context))
                    try {
                        // A match stored locally selects the button and adds one to the shown
                        // count, e.g. "5" shows as "6"; lookup errors are swallowed and leave the
                        // server state as shown.
                        if (GWApplication.dbUtils.findById(Match.class,
                                fragment.match.getMatching_id()) != null) {
                            fragment.checkButton.setSelected(true);
                            fragment.checkButton.setText(""
                                    + (Integer.parseInt(fragment.checkButton.getText()
                                    .toString()) + 1));
                        } else
                            fragment.checkButton.setSelected(false);
                    } catch (DbException e) {
                    }

                // Loads the match photo in the background; MatchPhotoLoadingListener receives the
                // result.
                ImageLoader.getInstance().loadImage(fragment.match.getPhoto(), new MatchPhotoLoadingListener(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
            errorResponse) {
        // Failed requests get only the library's default handling, so the views stay unfilled and
        // match stays null.
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

}
