/*
 * Handles the reply to a follow or unfollow request for BrandFragment's brand. On code "0" it
 * flips the follow button label. Any other code shows the raw response as a toast, and a failed
 * request changes nothing.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.util.AppUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class FollowBrandHandler extends JsonHttpResponseHandler {

    final BrandFragment fragment;
    FollowBrandHandler(BrandFragment fragment) {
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
                // The current label tells which action succeeded. The "+关注" label means a follow,
                // which is also reported as a follow_brand event with the brand id.
                if(fragment.followButton.getText().toString().equals("+关注")){
                    MobclickAgent.onEvent(fragment.context, "follow_brand", fragment.brand.getBrand_id());
                    fragment.followButton.setText("取消关注");
                }else
                    fragment.followButton.setText("+关注");
            }else
                AppUtil.showToast(fragment.context, response.toString());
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
    }
}
