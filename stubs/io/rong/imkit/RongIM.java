// Stand-in for the RongCloud RongIM: connecting succeeds for any non-empty token, whose user is the
// token itself; the callback arrives on the main thread.
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private final RongIMClient client = new RongIMClient();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token == null || token.isEmpty()) {
                callback.onError(RongIMClient.ErrorCode.TOKEN_INCORRECT);
            } else {
                // The token itself is the user id here; RongCloud returns the user the token was
                // issued for.
                callback.onSuccess(token);
            }
        });
    }

    public RongIMClient getRongIMClient() {
        return client;
    }
}
