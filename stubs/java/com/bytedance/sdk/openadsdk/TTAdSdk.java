// Stand-in for the Pangle/CSJ ad SDK (not served by any registry here): init and start.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class TTAdSdk {
    private static final int ERROR_NO_APP_ID = 4000;
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static volatile TTAdConfig config;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /**
     * Answers on the main looper: success once init was given an app id.
     */
    public static void start(Callback callback) {
        TTAdConfig current = config;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (current != null && !TextUtils.isEmpty(current.getAppId())) {
                callback.success();
            } else {
                callback.fail(ERROR_NO_APP_ID, "init with an app id before start");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
