/*
 * Handles the response to HomeFragment.loadBanners. On code "0" it parses the result JSON into the
 * fragment's banners list, builds the picture URL array and list from it, and gives the list to
 * the fragment's ConvenientBanner, with BannerHolderFactory building the pages. Page indicators
 * and auto-turning are turned on only when there is more than one picture. Any other code shows
 * the result text as a toast.
 */
package com.brivinia.brivinia.fragment;

import android.view.View;

import com.brivinia.brivinia.R;
import com.brivinia.brivinia.util.AppUtil;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Arrays;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
* loadBanner的回调
        */
class BannerHandler extends JsonHttpResponseHandler {

/**
 * Fragment whose banner fields this handler fills. Its banner view must already be bound by
 * initViews.
 */
final HomeFragment fragment;

BannerHandler(final HomeFragment fragment) {
        super();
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
        if(response.getString("code").equals("0")){
        Gson gson = new Gson();
        fragment.banners = gson.fromJson(response.getString("result"), new BannerListToken().getType());
        // An empty or null list leaves the banner view's visibility as it was. With three banners,
        // bannerPics gets three URLs in banner order, so a page position also indexes banners.
        if(fragment.banners!=null && fragment.banners.size() != 0) {
        fragment.bannerPics = new String[fragment.banners.size()];
        for(int i =0;i<fragment.banners.size();i++) {
        fragment.bannerPics[i] = fragment.banners.get(i).getPic();
        }
        fragment.bannerPicList = Arrays.asList(fragment.bannerPics);  //将数组转化成list
        fragment.banner.setVisibility(View.VISIBLE);
        fragment.banner.setPages(new BannerHolderFactory(this), fragment.bannerPicList);
        if(fragment.bannerPics.length > 1) {
        //是否有多页
        fragment.banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator,R.mipmap.ic_page_indicator_focused});
        fragment.banner.startTurning(5000L);  //设置轮播时间
        }
        }
        } else {
        AppUtil.showToast(fragment.context, response.getString("result"));
        }
        } catch (JSONException e) {
        e.printStackTrace();
        }
        }

@Override
public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);

        }

@Override
public void onFinish() {
        super.onFinish();
        }
        }
