/*
 * The app's single activity. initView installs the layout and binds FragmentNavigator to
 * main_container. It then records home as the top page, pushes HomeFragment and, for a logged-in
 * user, connects the RongIM customer-service chat. Back presses go to the navigator's stack, and
 * activity results go to its current fragment.
 */
package com.brivinia.brivinia.brivinia;

import android.content.Intent;

import com.brivinia.brivinia.Conversation.CustomerServiceFragmentProvider;
import com.brivinia.brivinia.FrameWork.DMActivity;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.fragment.HomeFragment;
import com.brivinia.brivinia.util.AppUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Hosts every screen as a fragment on FragmentNavigator's stack, the home screen first.
 */
public class MainActivity extends DMActivity {

    /** True once the customer-service chat is connected and its fragment is ready. */
    public static boolean rongConnected = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_main);
        // The navigator is bound here, before getInstance is used to push the first page.
        FragmentNavigator.init(this, R.id.main_container);
        ApiConfig.topPageName = "home";
        FragmentNavigator.getInstance().push(new NavEntry("home", new HomeFragment()));
        if (AppUtil.isLoggedIn(this)) {
            loadToken();
        }
    }

    /**
     * Connects the customer-service chat as the stored user and prepares its fragment.
     */
    public void loadToken() {
        // The chat token is the stored user_id with a "user-" prefix; with no stored id it becomes
        // "user-0".
        String token = "user-" + AppUtil.getSharedPreferences(this).getString("user_id", "0");
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                CustomerServiceFragmentProvider.getCustomerServiceFragment(MainActivity.this);
                // The flag is set only after the provider call returns, so true means the fragment
                // has been requested.
                rongConnected = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                rongConnected = false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is handed wholly to the navigator; the activity's default back handling is never
        // called here.
        FragmentNavigator.getInstance().back();
    }

    /** Hands the results of what a screen started (camera, gallery, crop) to the current screen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the current fragment receives the result, so the screen that started the activity
        // must still be on top when it returns.
        FragmentNavigator.current.getFragment().onActivityResult(requestCode, resultCode, data);
    }
}
