// Stand-in for the Umeng social UMSsoHandler: takes an activity result of a platform's sign-in; the
// stand-in has none to finish.
package com.umeng.socialize.sso;

import android.content.Intent;
import android.util.Log;

public class UMSsoHandler {

    /**
     * This only logs; Umeng's passes the result on to the platform's sign-in.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        Log.i("UMSsoHandler", "activity result " + requestCode + " " + resultCode);
    }
}
