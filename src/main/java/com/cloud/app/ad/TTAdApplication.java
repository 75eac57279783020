/*
 * Connects the app's generic ad calls to the TTAdSdk mediation SDK. Once the SDK has been
 * initialized and started, the full-screen, splash, reward, banner and feed methods each build an
 * AdSlot from AdShowParams, request one ad and attach SDK listeners that drive IAdCallback. Every
 * request creates its own extMap report, seeded with the request id and API timing from
 * AdShowParams. The listeners add load time, show time, network name, eCPM, transaction id and the
 * click, skip and reward flags as events arrive, and the map is handed over through onClose. Load
 * errors, render errors and empty results all end in onClose with errorCode and errorMsg set.
 * Full-screen, splash and reward ads destroy their mediation manager once they close.
 */
package com.cloud.app.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.cloud.app.ad.base.AdShowParams;
import com.cloud.app.ad.base.BaseAdAppliance;
import com.cloud.app.ad.base.IAdCallback;
import com.cloud.app.base.utils.DateTimeUtil;
import com.qq.e.ads.cfg.VideoOption;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 穿山甲广告接入
 */
public class TTAdApplication extends BaseAdAppliance {
    private static final String TAG = "TTAdApplication";


    /**
     * The app id is kept by BaseAdAppliance and read back through getAppId() when the SDK
     * configuration is built. The constructor does no SDK work, so nothing starts until
     * initialization runs.
     */
    public TTAdApplication(String appId) {
        super(appId);
    }

    /**
     * 穿山甲初始化
     */
    @Override
    protected void doSdkInit(Context context, AdInitCallback callback) {
        //在加载广告前先调用init方法进行初始化
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(getAppId())
                .useMediation(true) //是否使用聚合SDK
                .useTextureView(true)   //使用TextureView控件播放视频
                .appName(context.getResources().getString(context.getApplicationInfo().labelRes))
                .titleBarTheme(1)  // 落地页主题
                .directDownloadNetworkType(4, 6, 5, 3, 2, 1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build());
        // 启动广告SDK
        TTAdSdk.start(new TTAdSdk.Callback() {
            // TTAdSdk.start finishes asynchronously, so the init callback fires from these methods
            // and not when doSdkInit returns. The app name passed to TTAdSdk.init above comes from
            // the application label resource id, so the label must be a string resource; a literal
            // label leaves labelRes at 0 and getString throws Resources.NotFoundException.
            @Override
            public void success() {
                callback.onSuccess();
            }

            @Override
            public void fail(int i, String s) {
                // The SDK's numeric code and message are folded into one string. For example, code
                // 1 with message x produces 穿山甲SDK初始化失败,code：1,error：x.
                callback.onFail("穿山甲SDK初始化失败,code：" + i + ",error：" + s);
            }
        });
    }

    /**
     * 插页视频广告（全屏视频）
     */
    @Override
    public void showFullScreenAd(Activity activity, AdShowParams adShowParams, IAdCallback adCallback) {
        //step1:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //step2:创建全面屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                //广告位ID
                .setCodeId(adShowParams.getCodeId())
                //竖屏
                .setOrientation(1)
                .setMediationAdSlot((new MediationAdSlot.Builder()
                        //设置是否静音播放
                        .setMuted(true)
                        //播放音量
                        .setVolume(0.7f)
                        //竞价结果通知
                        .setBidNotify(true).build())).build();
        // extMap is the report for this one request. It is created per call and captured by every
        // listener below, which add to it as events arrive, so what it holds at onClose depends on
        // how far the ad got.
        Map<String, Object> extMap = new HashMap<>();
        extMap.put("recordId", adShowParams.getRequestId());
        //日志上报
        extMap.put("apiRequestTime", adShowParams.getApiRequestTime());
        extMap.put("apiResultTime", adShowParams.getApiResultTime());
        // isSkip, isReward and isClick start false and are only turned true by later events;
        // isSkip stays false on this full-screen path.
        extMap.put("isSkip", false);
        extMap.put("isReward", false);
        // adRequestTime is stored as epoch milliseconds (a Long), while adShowTime and adCloseTime
        // are added later as strings from DateTimeUtil.dateFormat, so one map holds two time
        // encodings.
        extMap.put("adRequestTime", Calendar.getInstance().getTimeInMillis());
        extMap.put("isClick", false);
        //step3:调用loadFullScreenVideoAd进行广告请求
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // A load failure goes straight to onClose with adResultTime, errorCode and errorMsg.
            // onFail is not called, and no ad object exists yet to destroy.
            @Override
            public void onError(int errCode, String errMsg) {
                extMap.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                extMap.put("errorCode", errCode);
                extMap.put("errorMsg", errMsg);
                adCallback.onClose(extMap);
            }

            // Only the cached overload that receives the ad object shows it; this load callback
            // and the no-argument cached overload do nothing, so playback starts only after the
            // video is cached.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // adResultTime marks when the cached ad became available, so adResultTime minus
                // adRequestTime gives the load duration. A request at 5000 and a result at 6200
                // mean 1200 ms.
                extMap.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                //step4:调用showFullScreenVideoAd展示广告
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    // onExposure receives the ad object here, while the banner and feed paths pass
                    // extMap instead.
                    @Override
                    public void onAdShow() {
                        //广告展示成功
                        adCallback.onExposure(ttFullScreenVideoAd);
                        // For full-screen ads the show itself sets isReward to true, not video
                        // completion. sdkName and eCPM come from getShowEcpm() for this show, and
                        // adOutOrderNo is the transId entry of the ad's media extra info.
                        extMap.put("isReward", true);
                        extMap.put("sdkName", ttFullScreenVideoAd.getMediationManager().getShowEcpm().getSdkName());
                        extMap.put("adShowTime", DateTimeUtil.dateFormat(new Date()));
                        extMap.put("adOutOrderNo", ttFullScreenVideoAd.getMediaExtraInfo().get("transId"));
                        String ecpm = ttFullScreenVideoAd.getMediationManager().getShowEcpm().getEcpm();
                        // eCPM is added only when the string is non-empty (TextUtils.isEmpty also
                        // treats null as empty) and is stored as a Double, so "35.5" becomes 35.5;
                        // otherwise the key stays absent.
                        if (!TextUtils.isEmpty(ecpm)) {
                            extMap.put("eCPM", Double.parseDouble(ecpm));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //广告被点击
                        adCallback.onClick();
                        // The click reaches the caller right away through onClick and is also kept
                        // in the map for the final report.
                        extMap.put("isClick", true);
                    }

                    @Override
                    public void onAdClose() {
                        //广告关闭
                        extMap.put("adCloseTime", DateTimeUtil.dateFormat(new Date()));
                        // onClose receives the map before the mediation manager is destroyed, so
                        // every value read from the ad has already been captured.
                        adCallback.onClose(extMap);
                        ttFullScreenVideoAd.getMediationManager().destroy();
                    }

                    // Completion and skip events leave the map unchanged on this path.
                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // The ad is shown only after the interaction listener is attached, so its show and
                // close events have a receiver.
                ttFullScreenVideoAd.showFullScreenVideoAd(activity);
            }
        });
    }

    /**
     * 开屏广告位
     */
    @Override
    public void showSplashScreenAd(Activity activity, ViewGroup container, AdShowParams adShowParams, IAdCallback adCallback) {
        //step1:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //获取屏幕尺寸
        int width = getDisplayMetrics(activity).widthPixels;
        // The splash asks for the full screen size in pixels, so a 1080x2340 display requests a
        // 1080x2340 image.
        int height = getDisplayMetrics(activity).heightPixels;
        //step2:创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                //广告位Id
                .setCodeId(adShowParams.getCodeId())
                //期望view的宽高
                .setImageAcceptedSize(width, height).build();
        // The splash report map uses the same seed fields as the full-screen map and is shared by
        // the load, show, click, close and failure callbacks below.
        Map<String, Object> extMap = new HashMap<>();
        extMap.put("recordId", adShowParams.getRequestId());
        extMap.put("isSkip", false);
        extMap.put("isReward", false);
        extMap.put("adRequestTime", Calendar.getInstance().getTimeInMillis());
        extMap.put("isClick", false);
        //日志上报
        extMap.put("apiRequestTime", adShowParams.getApiRequestTime());
        extMap.put("apiResultTime", adShowParams.getApiResultTime());
        // step3:请求广告并设置广告事件监听，超时时间3500毫秒
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // On load success the show listener is attached and the splash view is put into
                // container. No show method is called; the splash appears simply by being added to
                // the view tree.
                extMap.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                //设置SplashAdListener
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    //广告展示
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        // Being shown sets isReward to true. No onExposure call is made for
                        // splash, so callers only see the show through the fields of the map given
                        // to onClose.
                        extMap.put("isReward", true);
                        extMap.put("sdkName", csjSplashAd.getMediationManager().getShowEcpm().getSdkName());
                        extMap.put("adShowTime", DateTimeUtil.dateFormat(new Date()));
                        extMap.put("adOutOrderNo", csjSplashAd.getMediaExtraInfo().get("transId"));
                        String ecpm = csjSplashAd.getMediationManager().getShowEcpm().getEcpm();
                        if (!TextUtils.isEmpty(ecpm)) {
                            extMap.put("eCPM", Double.parseDouble(ecpm));
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        //点击
                        adCallback.onClick();
                        // The click goes to onClick at once and is also kept in the map for the
                        // close report.
                        extMap.put("isClick", true);
                    }

                    //广告结束
                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int close_type) {
                        // close_type is not read, so every kind of close produces the same report,
                        // and the manager is destroyed only after the map has been delivered.
                        extMap.put("adCloseTime", DateTimeUtil.dateFormat(new Date()));
                        adCallback.onClose(extMap);
                        csjSplashAd.getMediationManager().destroy();
                    }
                });
                View splashView = csjSplashAd.getSplashView();
                // removeAllViews clears whatever the container held, leaving the splash view as
                // its only child; container must not be null here.
                container.removeAllViews();
                container.addView(splashView);
            }

            //开屏渲染失败
            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                // A render failure calls onFail first, with the code and a code:message string
                // (code 1 and message x give "1:x"), and then onClose with the filled map, so
                // callers get both callbacks before the ad is destroyed.
                adCallback.onFail(csjAdError.getCode(), csjAdError.getCode() + ":" + csjAdError.getMsg());
                extMap.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                extMap.put("errorCode", csjAdError.getCode());
                extMap.put("errorMsg", csjAdError.getMsg());
                adCallback.onClose(extMap);
                csjSplashAd.getMediationManager().destroy();
            }

            // Render success needs no action because the splash view was already added in
            // onSplashLoadSuccess.
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // A load failure or timeout ends the splash through onClose, like the other load
                // errors, with errorCode and errorMsg added.
                extMap.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                extMap.put("errorCode", csjAdError.getCode());
                extMap.put("errorMsg", csjAdError.getMsg());
                adCallback.onClose(extMap);
            }
        }, 3500);
    }

    /**
     * 激励广告位
     */
    @Override
    public void showRewardAd(Activity activity, AdShowParams adShowParams, IAdCallback adCallback) {
        //step1:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Besides the shared fields, the reward report records the task item id and the user id
        // taken from AdShowParams.
        Map<String, Object> extMap = new HashMap<>();
        extMap.put("recordId", adShowParams.getRequestId());
        extMap.put("taskItemId", adShowParams.getTaskItemId());
        extMap.put("adRequestTime", Calendar.getInstance().getTimeInMillis());
        extMap.put("apiRequestTime", adShowParams.getApiRequestTime());
        extMap.put("apiResultTime", adShowParams.getApiResultTime());
        extMap.put("isSkip", false);
        extMap.put("isClick", false);
        extMap.put("isReward", false);
        // The same user id also goes to setUserID in the AdSlot below, and the request id goes
        // into the mediation extra object, so both reach the SDK request as well as the report.
        extMap.put("userId", adShowParams.getUserId());

        //step2:创建Rewardvideo广告请求参数AdSlot
        // 通过setExtraObject设置各渠道的自定义数据
        AdSlot adSlot = new AdSlot.Builder()
                //广告ID
                .setCodeId(adShowParams.getCodeId())
                //用户的ID
                .setUserID(adShowParams.getUserId())
                //竖屏
                .setOrientation(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("gromoreExtra", adShowParams.getRequestId())
                        .setExtraObject("pangle", "pangleRewardCustomData")
                        .setExtraObject("gdt", "gdtRewardCustomData")
                        .setExtraObject("baidu", "baiduRewardCustomData")
                        .build())
                .build();
        //step3:调用loadRewardVideoAd进行广告请求
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            //加载错误回调
            @Override
            public void onError(int errCode, String errMsg) {
                // As with full-screen ads, a load error ends the request through onClose alone,
                // with the error fields and adResultTime.
                extMap.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                extMap.put("errorCode", errCode);
                extMap.put("errorMsg", errMsg);
                adCallback.onClose(extMap);
            }

            //视频广告素材加载到内存后的回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

            }

            //视频广告缓存回调
            @Override
            public void onRewardVideoCached() {

            }

            //视频广告缓存回调
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                // Only this overload, which receives the ad, shows it once caching is done; the
                // listener is attached first so that showRewardVideoAd at the end has a receiver.
                extMap.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                //step4:调用showRewardVideoAd展示广告
                //setRewardAdInteractionListener 监听广告的展示
                //onAdShow、onAdVideoBarClick、onAdClose 等回调
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    //开始展示
                    @Override
                    public void onAdShow() {
                        // The show records only the time and the network name; eCPM, the reward
                        // flag and the transaction id are filled in later by onRewardArrived.
                        extMap.put("adShowTime", DateTimeUtil.dateFormat(new Date()));
                        extMap.put("sdkName", ttRewardVideoAd.getMediationManager().getShowEcpm().getSdkName());
                    }

                    //点击
                    @Override
                    public void onAdVideoBarClick() {
                        // Clicks on reward ads only update the map; onClick on the callback is not
                        // called on this path.
                        extMap.put("isClick", true);
                    }

                    //关闭
                    @Override
                    public void onAdClose() {
                        // onClose gets the map before destroy, and the null checks keep destroy
                        // from running when the ad or its manager is missing.
                        extMap.put("adCloseTime", DateTimeUtil.dateFormat(new Date()));
                        adCallback.onClose(extMap);
                        if (ttRewardVideoAd != null && ttRewardVideoAd.getMediationManager() != null) {
                            ttRewardVideoAd.getMediationManager().destroy();
                        }
                    }

                    //视频播放结束
                    @Override
                    public void onVideoComplete() {

                    }

                    // 播放失败回调
                    @Override
                    public void onVideoError() {
                        // A playback error sets the local code 400 with a fixed message, ends the
                        // request through onClose and then releases the manager under the same
                        // null checks as onAdClose.
                        extMap.put("errorCode", 400);
                        extMap.put("errorMsg", "广告播放出错");
                        extMap.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                        adCallback.onClose(extMap);
                        if (ttRewardVideoAd != null && ttRewardVideoAd.getMediationManager() != null) {
                            ttRewardVideoAd.getMediationManager().destroy();
                        }
                    }

                    //	Rewardvideo验证回调
                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                    }

                    // 激励视频达到奖励触发回调
                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {
                        // isReward takes the boolean passed to onRewardArrived instead of being
                        // set on show, so reward reports can finish with false even after the ad
                        // played.
                        extMap.put("isReward", b);
                        String ecpm = ttRewardVideoAd.getMediationManager().getShowEcpm().getEcpm();
                        if (!TextUtils.isEmpty(ecpm)) {
                            extMap.put("eCPM", Double.parseDouble(ecpm));
                        }
                        // transId here comes from the callback bundle, not from getMediaExtraInfo
                        // as in the other formats. Bundle.get returns Object, and a missing key
                        // yields null, which passes the String cast.
                        String transId = (String) bundle.get("transId");
                        extMap.put("adOutOrderNo", transId);
                    }

                    @Override
                    public void onSkippedVideo() {
                        //广告跳过
                    }
                });
                // The reward video is shown only after its listener is in place, so reward and
                // close events are not missed.
                ttRewardVideoAd.showRewardVideoAd(activity);
            }
        });
    }

    /**
     * 横幅广告位
     */
    @Override
    public void showBannerAd(Context context, ViewGroup container, AdShowParams adShowParams, IAdCallback adCallback) {
        //step1:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        //step2:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adShowParams.getCodeId())//广告位ID 必填
                //广告宽高取容器尺寸
                .setImageAcceptedSize(container.getWidth(), container.getHeight()).build();
        // The banner size is taken from container.getWidth() and getHeight(), which are 0 until
        // the container has been laid out, so the container should be measured before this runs.
        Map<String, Object> extMap = new HashMap<>();
        extMap.put("recordId", adShowParams.getRequestId());
        extMap.put("isSkip", false);
        extMap.put("isReward", false);
        // isClick is not seeded for banners, so the key only appears after a click.
        extMap.put("adRequestTime", Calendar.getInstance().getTimeInMillis());
        //日志上报
        extMap.put("apiRequestTime", adShowParams.getApiRequestTime());
        extMap.put("apiResultTime", adShowParams.getApiResultTime());
        //step3:请求Banner广告并设置回调
        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            //错误回调
            @Override
            public void onError(int errCode, String errMsg) {
                extMap.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                extMap.put("errorCode", errCode);
                extMap.put("errorMsg", errMsg);
                adCallback.onClose(extMap);
            }

            //step4:返回Banner 广告
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Only the first ad in the list is used. A null or empty list sets the local code
                // 404 and ends the request through onClose.
                extMap.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                //广告加载的时候是个数组，拿第一个即可
                if (list == null || list.size() == 0) {
                    extMap.put("errorCode", 404);
                    extMap.put("errorMsg", "banner load success, but list is null");
                    adCallback.onClose(extMap);
                    return;
                }
                //step5:取第一个广告并设置交互监听
                TTNativeExpressAd mBannerAd = list.get(0);
                // onLoad receives the ad object before listeners are attached and before the view
                // is added to the container.
                adCallback.onLoad(mBannerAd);
                mBannerAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        //广告视图点击回调
                        extMap.put("isClick", true);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        //广告视图展示
                        extMap.put("isReward", true);
                        extMap.put("adShowTime", DateTimeUtil.dateFormat(new Date()));
                        extMap.put("adOutOrderNo", mBannerAd.getMediaExtraInfo().get("transId"));
                        String ecpm = mBannerAd.getMediationManager().getShowEcpm().getEcpm();
                        if (!TextUtils.isEmpty(ecpm)) {
                            extMap.put("eCPM", Double.parseDouble(ecpm));
                        }
                        // Banner exposure is reported here with extMap. The view-attach step below
                        // also calls onExposure, with extMap too, so one banner can produce two
                        // exposure calls.
                        adCallback.onExposure(extMap);
                    }

                    // A render failure ends the request through onClose with the SDK's code and
                    // message.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        //广告视图渲染失败回调
                        extMap.put("errorCode", code);
                        extMap.put("errorMsg", msg);
                        adCallback.onClose(extMap);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        //广告视图渲染成功回调
                    }

                    // Dismissal counts as a skip: isSkip becomes true before the map goes to
                    // onClose.
                    @Override
                    public void onAdDismiss() {
                        //广告关闭回调
                        extMap.put("isSkip", true);
                        adCallback.onClose(extMap);
                    }
                });
                //step6: 展示广告 Banner
                View expressAdView = mBannerAd.getExpressAdView();
                // The view is attached only when both the express view and the container exist.
                // eCPM is written here and again in onAdShow, and the later put replaces the
                // earlier value for the same key.
                if (expressAdView != null && container != null) {
                    container.removeAllViews();
                    container.addView(expressAdView);
                    String ecpm = mBannerAd.getMediationManager().getShowEcpm().getEcpm();
                    if (!TextUtils.isEmpty(ecpm)) {
                        extMap.put("eCPM", Double.parseDouble(ecpm));
                    }
                    extMap.put("sdkName", mBannerAd.getMediationManager().getShowEcpm().getSdkName());
                    adCallback.onExposure(extMap);
                }
            }
        });
    }

    /**
     * 信息流广告位
     */
    @Override
    public void showFeedAd(Activity activity, ViewGroup container, AdShowParams adShowParams, IAdCallback adCallback) {
        //step1:创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //step2:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adShowParams.getCodeId())
                //广告宽高取容器尺寸
                .setImageAcceptedSize(container.getWidth(), container.getHeight())
                //请求一条广告
                .setAdCount(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("key_gdt_video_option",
                                new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build())
                        .setExtraObject("key_baidu_request_parameters",
                                new RequestParameters.Builder().downloadAppConfirmPolicy(2).build())
                        .build())
                .build();
        // The feed map never records clicks: isClick is not seeded and the feed's click callback
        // is empty.
        Map<String, Object> extMap = new HashMap<>();
        extMap.put("recordId", adShowParams.getRequestId());
        extMap.put("isSkip", false);
        extMap.put("isReward", false);
        extMap.put("adRequestTime", Calendar.getInstance().getTimeInMillis());
        //日志上报
        extMap.put("apiRequestTime", adShowParams.getApiRequestTime());
        extMap.put("apiResultTime", adShowParams.getApiResultTime());
        //step3:调用loadFeedAd进行广告请求
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                extMap.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                extMap.put("errorCode", errCode);
                extMap.put("errorMsg", errMsg);
                adCallback.onClose(extMap);
            }

            //step4:信息流广告回调
            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // Only the first feed ad is used, and setAdCount(1) above asks for exactly one.
                if (list != null && list.size() > 0) {
                    TTFeedAd mTTFeedAd = list.get(0);
                    adCallback.onLoad(mTTFeedAd);
                    // Express feed ads must be rendered before their view exists, so the dislike
                    // and render listeners are attached first and render() at the end of this
                    // branch leads to onRenderSuccess or onRenderFail. Non-express ads are shown
                    // at once in the else branch.
                    if (mTTFeedAd.getMediationManager().isExpress()) {
                        mTTFeedAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {

                            @Override
                            public void onSelected(int i, String s, boolean b) {
                                // Choosing a dislike option ends the request through onClose with
                                // the current map; the view is left in the container.
                                adCallback.onClose(extMap);
                            }

                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        mTTFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {

                            @Override
                            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                                // On render success the rendered view replaces the container's
                                // contents and the show is reported through onExposure with the
                                // filled map; adResultTime is taken at render time on this path.
                                if (mTTFeedAd != null) {
                                    extMap.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                                    View feedView = mTTFeedAd.getAdView();
                                    container.removeAllViews();
                                    container.addView(feedView);
                                    extMap.put("isReward", true);
                                    extMap.put("adShowTime", DateTimeUtil.dateFormat(new Date()));
                                    extMap.put("adOutOrderNo", mTTFeedAd.getMediaExtraInfo().get("transId"));
                                    String ecpm = mTTFeedAd.getMediationManager().getShowEcpm().getEcpm();
                                    if (!TextUtils.isEmpty(ecpm)) {
                                        extMap.put("eCPM", Double.parseDouble(ecpm));
                                    }
                                    adCallback.onExposure(extMap);
                                }
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                // An express render failure ends the request through onClose with
                                // the render code and message.
                                extMap.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                                extMap.put("errorCode", code);
                                extMap.put("errorMsg", msg);
                                adCallback.onClose(extMap);
                            }

                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onAdClick() {

                            }

                        });
                        // render() is called only after both listeners are set, so its result
                        // always has a receiver.
                        mTTFeedAd.render();
                    } else {
                        // Non-express path: exposure is reported with the map before the view is
                        // attached, and the view is added only if getAdView returns a non-null
                        // view.
                        extMap.put("isReward", true);
                        extMap.put("adShowTime", DateTimeUtil.dateFormat(new Date()));
                        extMap.put("adOutOrderNo", mTTFeedAd.getMediaExtraInfo().get("transId"));
                        String ecpm = mTTFeedAd.getMediationManager().getShowEcpm().getEcpm();
                        if (!TextUtils.isEmpty(ecpm)) {
                            extMap.put("eCPM", Double.parseDouble(ecpm));
                        }
                        adCallback.onExposure(extMap);
                        //step5:展示广告
                        View feedView = mTTFeedAd.getAdView();
                        if (feedView != null) {
                            container.removeAllViews();
                            container.addView(feedView);
                        }
                    }
                } else {
                    //没有广告返回
                    extMap.put("errorCode", 404);
                    // An empty or null result list uses the local code 404 and ends the request
                    // through onClose.
                    extMap.put("errorMsg", "draw load success, but list is null");
                    adCallback.onClose(extMap);
                }
            }
        });
    }

    @Override
    public void showInterstitialAd(Activity activity, AdShowParams adShowParams, IAdCallback adCallback) {
    }
}
