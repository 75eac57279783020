// Stand-in for the GDT ad SDK (not served by any registry here): init and start.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class GDTAdSdk {
    private static volatile String appId;

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /**
     * Answers on the main looper: success once initWithoutStart was given an app id.
     */
    public static void start(OnStartListener listener) {
        String current = appId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(current)) {
                listener.onStartFailed(new IllegalStateException("initWithoutStart with an app id before start"));
            } else {
                listener.onStartSuccess();
            }
        });
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
