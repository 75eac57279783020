// Stand-in for the GDT ad SDK (not served by any registry here): a reward video; loads and plays on the main looper's clock.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {
    private static final long LOAD_MS = 300;
    private static final int VIDEO_MS = 5000;
    private static final int ECPM = 1200;
    private static final String NETWORK_NAME = "gdt";
    private static final int ERROR_NO_CODE_ID = 4001;
    private static final int ERROR_NOT_READY = 4014;

    private final Context context;
    private final String codeId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ServerSideVerificationOptions verificationOptions;
    private LoadAdParams loadAdParams;
    private String transId;
    private boolean shown;

    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener) {
        this.context = context;
        this.codeId = codeId;
        this.listener = listener;
    }

    /**
     * The options are stored but never sent anywhere, so no server-side reward verification takes
     * place.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        verificationOptions = options;
    }

    public void setLoadAdParams(LoadAdParams params) {
        loadAdParams = params;
    }

    public void loadAD() {
        // Every load with a non-empty code id succeeds after a fixed LOAD_MS, whereas the real SDK
        // fetches over the network and can fail.
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(codeId)) {
                listener.onError(new AdError(ERROR_NO_CODE_ID, "code id is empty"));
                return;
            }
            transId = UUID.randomUUID().toString().replace("-", "");
            listener.onADLoad();
            listener.onVideoCached();
        }, LOAD_MS);
    }

    /**
     * Plays over the activity's content (when the context is one) for VIDEO_MS, then rewards and
     * closes.
     */
    public void showAD() {
        if (!isValid() || shown) {
            listener.onError(new AdError(ERROR_NOT_READY, "no loaded ad to show"));
            return;
        }
        shown = true;
        ViewGroup content = context instanceof Activity ? ((Activity) context).findViewById(android.R.id.content) : null;
        TextView view = new TextView(context);
        view.setText("Reward video ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.BLACK);
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> listener.onADClick());
        if (content != null) {
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        listener.onADShow();
        listener.onADExpose();
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", transId);
            listener.onReward(reward);
            if (content != null) {
                content.removeView(view);
            }
            listener.onADClose();
        }, VIDEO_MS);
    }

    public boolean isValid() {
        return transId != null;
    }

    public boolean hasShown() {
        return shown;
    }

    /**
     * This is a fixed value, while the real SDK reports the loaded ad's own eCPM.
     */
    public int getECPM() {
        return ECPM;
    }

    public String getAdNetWorkName() {
        return NETWORK_NAME;
    }

    // In milliseconds.
    public int getVideoDuration() {
        // This is always five seconds, not the loaded video's real length.
        return VIDEO_MS;
    }
}
