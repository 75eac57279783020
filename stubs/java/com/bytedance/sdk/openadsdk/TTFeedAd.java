// Stand-in for the Pangle/CSJ ad SDK (not served by any registry here): an express feed ad rendered on request, whose close control dislikes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bykv.tr.tr.tr.tr.os;
import com.bytedance.sdk.openadsdk.us.tr.tr.tr.DislikeListenerBridge;
import com.bytedance.sdk.openadsdk.xr.tr.tr.tr.RenderListenerBridge;

public class TTFeedAd extends TTBaseAd implements TTNativeAd {
    private static final int RENDER_SUCCESS = 142101;
    private static final int DISLIKE_SELECTED = 244102;

    private final View view;
    private final float width;
    private final float height;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTNativeAd.ExpressRenderListener renderListener;

    TTFeedAd(Context context, String text, int width, int height) {
        super(true);
        this.width = width;
        this.height = height;
        // Slots: position, value, enforce.
        view = AdViews.withClose(context, text, null, v -> new DislikeListenerBridge(dislikeCallback)
                .call(DISLIKE_SELECTED, new os(0, "closed", false), Void.class));
    }

    /**
     * The activity is ignored, and no dislike dialog is shown.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setExpressRenderListener(TTNativeAd.ExpressRenderListener listener) {
        renderListener = listener;
    }

    // Slots: view, width, height, isExpress.
    public void render() {
        // Rendering always succeeds here, one main-looper turn later, whereas the real SDK can
        // report a render failure.
        handler.post(() -> new RenderListenerBridge(renderListener)
                .call(RENDER_SUCCESS, new os(view, width, height, true), Void.class));
    }

    public View getAdView() {
        return view;
    }

    @Override
    void stop() {
        super.stop();
        dislikeCallback = null;
        renderListener = null;
    }
}
