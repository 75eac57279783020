// Stand-in for the Pangle/CSJ ad SDK (not served by any registry here): what every ad has, and its timeline on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class TTBaseAd {
    static final long VIDEO_MS = 5000;
    private static final String SDK_NAME = "pangle";
    private static final String ECPM = "1500.0";

    final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private final MediationBaseManager mediationManager;

    TTBaseAd(boolean express) {
        mediaExtraInfo.put("transId", UUID.randomUUID().toString().replace("-", ""));
        mediationManager = new MediationBaseManager(new MediationAdEcpmInfo(SDK_NAME, ECPM), express, this::stop);
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    String transId() {
        return (String) mediaExtraInfo.get("transId");
    }

    // Drops whatever the ad still has scheduled.
    void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows the video as a plain view over the activity's content. After VIDEO_MS onComplete runs,
     * the view is removed and onClose runs.
     */
    void playVideo(Activity activity, String text, Runnable onClick, Runnable onComplete, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView view = AdViews.label(activity, text);
        view.setBackgroundColor(Color.BLACK);
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> onClick.run());
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.postDelayed(() -> {
            onComplete.run();
            content.removeView(view);
            onClose.run();
        }, VIDEO_MS);
    }
}
