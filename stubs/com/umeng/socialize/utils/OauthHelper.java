// Stand-in for the Umeng social OauthHelper: a platform counts as signed in once
// UMSocialService.doOauthVerify succeeded for it in this process.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Set;

public class OauthHelper {
    private static final Set<SHARE_MEDIA> AUTHENTICATED = EnumSet.noneOf(SHARE_MEDIA.class);

    /**
     * Sign-ins are kept in memory only, so a restart forgets them; Umeng's checks its stored
     * tokens.
     */
    public static synchronized boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
        return AUTHENTICATED.contains(platform);
    }

    /** Called by UMSocialService.doOauthVerify. */
    public static synchronized void setAuthenticated(SHARE_MEDIA platform) {
        AUTHENTICATED.add(platform);
    }
}
