// Stand-in for the Pangle/CSJ ad SDK (not served by any registry here).
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTNativeAd {
    interface DrawVideoListener {
        void onClick();

        void onClickRetry();
    }
}
