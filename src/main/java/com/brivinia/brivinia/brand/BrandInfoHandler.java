/*
 * Handles the brand detail response for BrandFragment. On code "0" it fills fragment.brand, the
 * paging state, the header image and text, the follow button label and a fresh product grid
 * adapter. The page values decide whether the loading footer is shown and how tall the grid is
 * made. They are the same fields that BrandScrollListener and BrandMoreHandler read and change
 * later. onFinish ends the pull-to-refresh animation after both success and failure.
 */
package com.brivinia.brivinia.brand;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivinia.brivinia.Model.Brand;
import com.brivinia.brivinia.Model.MyBrand;
import com.brivinia.brivinia.adapter.BrandProductAdapter;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BrandInfoHandler extends JsonHttpResponseHandler {
    final BrandFragment fragment;
    BrandInfoHandler(BrandFragment fragment) {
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
            String code = response.getString("code");
            if(code.equals("0")){
                Gson gson=new Gson();
                // The whole "result" object is parsed into Brand here. It is read again below as a
                // JSONObject for the fields that are set on views.
                fragment.brand = gson.fromJson(response.getString("result"), Brand.class);
                // Both id fields are overwritten with the "id" argument the fragment was opened
                // with. Later database lookups and follow events therefore use that value, even if
                // the JSON carries another.
                fragment.brand.setId(fragment.getArguments().getString("id"));
                fragment.brand.setBrand_id(fragment.getArguments().getString("id"));

                // The branches below handle only page below totalPages and page equal to totalPages.
                fragment.page = Integer.parseInt(response.getJSONObject("page").getString("cp"));
                fragment.totalPages = Integer.parseInt(response.getJSONObject("page").getString("tp"));
                // The footer count check keeps a refresh from calling addFooterView again while a footer is
                // present.
                if(fragment.page < fragment.totalPages && fragment.gridView.getFooterViewsCount() == 0){
                    fragment.gridView.addFooterView(fragment.loadingView);
                }

                if(fragment.page == fragment.totalPages){
                    fragment.gridView.removeFooterView(fragment.loadingView);
                }

                JSONObject json = response.getJSONObject("result");
                ImageLoader.getInstance().displayImage(json.getString("background"), fragment.bgImage, fragment.imageOptions, new BackgroundLoadingListener(this));
                fragment.infoText.setText(json.getString("brief"));
                // The server flag sets the label first. For a visitor who is not logged in, the
                // local MyBrand table below decides it instead, and if that lookup throws, the
                // server-based label stays.
                if(fragment.brand.getIs_attention().equals("1")){
                    fragment.followButton.setText("取消关注");
                }else{
                    fragment.followButton.setText("+关注");
                }

                if(!AppUtil.isLoggedIn(fragment.context)){
                    try{
                        if(GWApplication.dbUtils.findById(MyBrand.class, fragment.brand.getBrand_id()) != null){
                            fragment.followButton.setText("取消关注");
                        }else{
                            fragment.followButton.setText("+关注");
                        }
                    }catch(DbException e){
                        Log.e("DbException", e+"");
                    }

                }
                // A new list and adapter replace the old ones on every refresh. BrandMoreHandler
                // later appends to fragment.products and notifies fragment.adapter, so both must
                // be set here before any further page is requested.
                fragment.products = gson.fromJson(json.getString("product_list"), new BrandInfoTypeToken(this).getType());
                // With an empty list, popupLogText keeps whatever text it had.
                if(fragment.products.size() != 0){
                    fragment.popupLogText.setText(fragment.products.get(0).getBrand_ename());
                }

                fragment.adapter = new BrandProductAdapter(fragment.context, fragment.products, false);
                fragment.gridView.setAdapter(fragment.adapter);

                // The extra 56dp is added exactly when the loading footer was kept. For example,
                // page 2 of 3 gets the content height plus 56dp, while page 3 of 3 gets the bare
                // content height.
                if(fragment.page < fragment.totalPages)
                    fragment.gridView.setLayoutParams(
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (fragment.computeContentHeight() + ScreenUtils.dpToPx(fragment.context, 56))));
                if(fragment.page == fragment.totalPages)
                    fragment.gridView.setLayoutParams(
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (fragment.computeContentHeight())));

                fragment.popupInfoText.setText(json.getString("brief"));

                fragment.scrollView.scrollTo(0, 0);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
    }
    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after success and failure alike, so the pull-to-refresh header is released either
        // way.
        fragment.refreshLayout.refreshComplete();
    }
}
