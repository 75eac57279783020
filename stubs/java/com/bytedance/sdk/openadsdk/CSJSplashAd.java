// Stand-in for the Pangle/CSJ ad SDK (not served by any registry here): a splash that counts down once shown, then closes.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class CSJSplashAd extends TTBaseAd {
    private static final int COUNTDOWN_SECONDS = 3;
    private static final int CLOSE_TYPE_COUNTDOWN_OVER = 2;

    private final TextView view;
    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        super(false);
        view = AdViews.label(context, "Ad");
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        AdViews.onFirstAttach(view, () -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
            countDown(COUNTDOWN_SECONDS);
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }

    /**
     * Unlike the real splash, there is no skip button here, so the ad closes only when this
     * countdown reaches zero, always with close type 2.
     */
    private void countDown(int secondsLeft) {
        if (secondsLeft == 0) {
            if (listener != null) {
                listener.onSplashAdClose(this, CLOSE_TYPE_COUNTDOWN_OVER);
            }
            return;
        }
        view.setText("Ad " + secondsLeft + "s");
        handler.postDelayed(() -> countDown(secondsLeft - 1), 1000);
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
