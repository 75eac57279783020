// Stand-in for the Pangle/CSJ ad SDK (not served by any registry here): loads ads; each load answers on the main looper after a short delay.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

public class TTAdNative {
    private static final long LOAD_MS = 300;
    private static final int ERROR_NO_CODE_ID = 40004;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        load(adSlot, listener::onError, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    // The answer comes within LOAD_MS, well inside any timeout the app gives.
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        load(adSlot, (code, msg) -> listener.onSplashLoadFail(new CSJAdError(code, msg)), () -> {
            CSJSplashAd ad = new CSJSplashAd(context);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        load(adSlot, listener::onError, () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        load(adSlot, listener::onError, () -> listener.onNativeExpressAdLoad(Collections.singletonList(
                new TTNativeExpressAd(context, "Banner ad " + adSlot.getCodeId(), adSlot.getWidth(), adSlot.getHeight()))));
    }

    /**
     * The requested ad count is ignored, and the list always holds exactly one ad.
     */
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        load(adSlot, listener::onError, () -> listener.onFeedAdLoad(Collections.singletonList(
                new TTFeedAd(context, "Feed ad " + adSlot.getCodeId(), adSlot.getWidth(), adSlot.getHeight()))));
    }

    /**
     * The real SDK requests ads over the network and can report no fill or network errors. Here
     * every load with a non-empty code id succeeds after a fixed LOAD_MS, and only an empty code
     * id fails.
     */
    private void load(AdSlot adSlot, BiConsumer<Integer, String> onError, Runnable onLoad) {
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                onError.accept(ERROR_NO_CODE_ID, "code id is empty");
            } else {
                onLoad.run();
            }
        }, LOAD_MS);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
