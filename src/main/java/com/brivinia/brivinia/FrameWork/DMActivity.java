package com.brivinia.brivinia.FrameWork;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities: onCreate builds the screen through initView.
 */
public abstract class DMActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public abstract void initView();
}
