// Stand-in for the Pangle/CSJ ad SDK (not served by any registry here): a reward video that plays for a few seconds once shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd extends TTBaseAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd() {
        super(false);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        playVideo(activity, "Reward video ad", () -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        }, () -> {
            if (listener != null) {
                listener.onVideoComplete();
                // The reward is always granted with fixed values (amount 1, name "reward"),
                // whereas the real SDK takes these from the ad's configuration.
                listener.onRewardVerify(true, 1, "reward", 0, "");
                Bundle extra = new Bundle();
                extra.putString("transId", transId());
                listener.onRewardArrived(true, 0, extra);
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClose();
            }
        });
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
