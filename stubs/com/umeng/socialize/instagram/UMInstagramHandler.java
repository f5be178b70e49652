// Stand-in for the Umeng social Instagram handler: adding the platform has nothing to set up here.
package com.umeng.socialize.instagram;

import android.app.Activity;
import android.util.Log;

public class UMInstagramHandler {

    public UMInstagramHandler(Activity activity) {
    }

    /**
     * This only logs; Umeng's registers the Instagram platform.
     */
    public void addToSocialSDK() {
        Log.i("UMSocialService", "platform added: Instagram");
    }
}
