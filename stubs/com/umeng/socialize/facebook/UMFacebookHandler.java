// Stand-in for the Umeng social Facebook handler: adding the platform has nothing to set up here.
package com.umeng.socialize.facebook;

import android.support.v4.app.Fragment;
import android.util.Log;

public class UMFacebookHandler {

    public UMFacebookHandler(Fragment fragment) {
    }

    /**
     * This only logs; Umeng's registers the Facebook platform.
     */
    public void addToSocialSDK() {
        Log.i("UMSocialService", "platform added: Facebook");
    }
}
