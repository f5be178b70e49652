// Stand-in for the Umeng social SocializeConfig: the stand-in starts no sign-in activity, so no
// activity result belongs to an SSO handler.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    public UMSsoHandler getSsoHandler(int requestCode) {
        // This stub always returns null; Umeng's returns the handler registered for the request
        // code.
        return null;
    }
}
