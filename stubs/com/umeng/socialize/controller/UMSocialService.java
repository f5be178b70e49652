// Stand-in for the Umeng social UMSocialService. A share always completes (status 200). Sign-in hands
// back the identity in the system properties socialize.uid, socialize.name (defaults to the uid) and
// socialize.avatar (optional); without socialize.uid the sign-in is cancelled. Callbacks arrive on
// the main thread, after the call has returned.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.utils.OauthHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
    private static final String TAG = "UMSocialService";

    private final SocializeConfig config = new SocializeConfig();
    private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<>();
    private String shareContent;
    private UMediaObject shareMedia;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareMedia(UMediaObject shareMedia) {
        this.shareMedia = shareMedia;
    }

    /** The listener hears of every share of this service that completes from now on. */
    public void registerListener(SocializeListeners.SnsPostListener listener) {
        listeners.add(listener);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        Log.i(TAG, "share to " + platform + ": " + shareContent + ", " + shareMedia);
        // Nothing is sent and every listener hears success (200), whereas Umeng's opens the
        // platform and reports its real status.
        post(() -> {
            List<SocializeListeners.SnsPostListener> notified = new ArrayList<>(listeners);
            notified.add(0, listener);
            for (SocializeListeners.SnsPostListener each : notified) {
                each.onStart();
                each.onComplete(platform, 200, new SocializeEntity());
            }
        });
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        // The identity comes from system properties, whereas Umeng's runs the platform's own
        // sign-in.
        String uid = System.getProperty("socialize.uid");
        post(() -> {
            listener.onStart(platform);
            if (uid == null || uid.isEmpty()) {
                listener.onCancel(platform);
                return;
            }
            OauthHelper.setAuthenticated(platform);
            Bundle values = new Bundle();
            values.putString("uid", uid);
            listener.onComplete(values, platform);
        });
    }

    /** Answers status 200 with the user's info, or -1 and no info when no identity is set. */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        // These values are read from system properties, where Umeng fetches them from the
        // platform.
        String uid = System.getProperty("socialize.uid");
        String name = System.getProperty("socialize.name", uid);
        String avatar = System.getProperty("socialize.avatar", "");
        post(() -> {
            listener.onStart();
            if (uid == null || uid.isEmpty()) {
                listener.onComplete(-1, null);
                return;
            }
            Map<String, Object> info = new HashMap<>();
            info.put("uid", uid);
            info.put("unionid", uid);
            info.put("screen_name", name);
            info.put("nickname", name);
            info.put("profile_image_url", avatar);
            info.put("headimgurl", avatar);
            listener.onComplete(200, info);
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
