/*
 * Handles the JSON reply of the banner request for a ClassifyFragment. When code is "0", it parses
 * result into Banner objects and copies each picture address into the fragment's bannerPics and
 * bannerUrls. It then shows the brandBanner carousel with those pages and two indicator images.
 * Any other code shows the result text as a toast. The parsed data is written straight into the
 * fragment's fields, so later readers of banners or bannerUrls see the latest reply.
 */
package com.brivinia.brivinia.brand;

import android.view.View;

import com.brivinia.brivinia.R;
import com.brivinia.brivinia.util.AppUtil;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Arrays;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

//初始化bannerimage
class BannerLoadHandler extends JsonHttpResponseHandler {

    final ClassifyFragment fragment;

    BannerLoadHandler(ClassifyFragment fragment) {
        super();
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
            // getString throws JSONException when code or result is missing, and the catch below
            // only logs it, so the fragment's fields stay as they were.
            if (response.getString("code").equals("0")) {
                //gson解析数据
                Gson gson = new Gson();
                fragment.banners = gson.fromJson(
                        response.getString("result"),
                        (new BannerListToken(this)).getType());
                // A null or empty list leaves the banner view untouched, so it becomes visible
                // only when there is at least one picture.
                if ((fragment.banners != null)
                        && (fragment.banners.size() != 0)) {
                    //图片地址数组
                    fragment.bannerPics = new String[fragment.banners.size()];
                    // Each banner contributes exactly one address in the same order, so page i of
                    // the carousel shows banners.get(i).
                    for (int i = 0; i < fragment.banners.size(); i++) {
                        fragment.bannerPics[i] = fragment.banners.get(i)
                                .getPic();
                    }
                    //解析数据完毕

                    fragment.bannerUrls = Arrays
                            .asList(fragment.bannerPics);
                    // Holders come from BannerHolderCreator, one per page in bannerUrls. The
                    // indicator array gives the normal image first and the focused one second.
                    fragment.brandBanner.setVisibility(View.VISIBLE);
                    fragment.brandBanner
                            .setPages(new BannerHolderCreator(
                                    this), fragment.bannerUrls)
                            .setPageIndicator(new int[] {
                                    R.mipmap.ic_page_indicator,
                                    R.mipmap.ic_page_indicator_focused });
                }
            } else {
                AppUtil.showToast(fragment.context,
                        response.getString("result"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable error, JSONObject response) {
        super.onFailure(statusCode, headers, error, response);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
