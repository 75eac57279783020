// Stand-in for the Pangle/CSJ ad SDK (not served by any registry here): an express banner, rendered and shown once its view is attached to a window.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd extends TTBaseAd {
    private static final int AD_TYPE_BANNER = 1;

    private final View view;
    private final float width;
    private final float height;
    private AdInteractionListener listener;

    TTNativeExpressAd(Context context, String text, int width, int height) {
        super(true);
        this.width = width;
        this.height = height;
        view = AdViews.withClose(context, text, v -> {
            if (listener != null) {
                listener.onAdClicked(v, AD_TYPE_BANNER);
            }
        }, v -> {
            if (listener != null) {
                listener.onAdDismiss();
            }
        });
        // Render and show are reported on first attach without any render() call, unlike the real
        // SDK, where render() must be called and can fail.
        AdViews.onFirstAttach(view, () -> {
            if (listener != null) {
                listener.onRenderSuccess(view, this.width, this.height);
                listener.onAdShow(view, AD_TYPE_BANNER);
            }
        });
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        stop();
    }

    @Override
    void stop() {
        super.stop();
        listener = null;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
