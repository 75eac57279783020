/*
 * Connects the app's ad abstraction to the GDT ad SDK. doSdkInit turns on install-status
 * collection, initialises the SDK with the app id from the base class, then starts it and reports
 * the asynchronous start result to the callback. showRewardAd builds a record map, creates and
 * loads a RewardVideoAD, shows it once its video is cached, and passes the filled map to the
 * caller's onClose when the ad closes or fails. The rewardVideoAD field keeps the newest ad
 * referenced until one of those events sets it to null.
 */
package com.cloud.app.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.cloud.app.ad.base.AdShowParams;
import com.cloud.app.ad.base.BaseAdAppliance;
import com.cloud.app.ad.base.IAdCallback;
import com.cloud.app.base.utils.DateTimeUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.constants.LoginType;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广点通
 */
public class GDTAdApplication extends BaseAdAppliance {
    private static final String TAG = GDTAdApplication.class.getSimpleName();
    /**
     * Newest reward ad created by showRewardAd; set to null by its listener's close or error
     * event.
     */
    private RewardVideoAD rewardVideoAD;

    public GDTAdApplication(String appId) {
        super(appId);
    }

    @Override
    protected void doSdkInit(Context context, AdInitCallback callback) {
        // Any exception thrown synchronously by the setup calls goes to onFail, as does a failed
        // start, so the callback hears either onSuccess or onFail from each path; the message
        // passed may be null.
        try {
            GlobalSetting.setEnableCollectAppInstallStatus(true);
            GDTAdSdk.initWithoutStart(context, getAppId());
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onStartFailed(Exception e) {
                    callback.onFail(e.getMessage());
                }
            });
        } catch (Exception e) {
            callback.onFail(e.getMessage());
        }
    }

    @Override
    public void showSplashScreenAd(Activity activity, ViewGroup containerView, AdShowParams showParams, IAdCallback adCallback) {

    }

    @Override
    public void showFeedAd(Activity activity, ViewGroup containerView, AdShowParams showParams, IAdCallback adCallback) {

    }

    @Override
    public void showInterstitialAd(Activity activity, AdShowParams showParams, IAdCallback adCallback) {

    }

    @Override
    public void showFullScreenAd(Activity activity, AdShowParams showParams, IAdCallback adCallback) {

    }

    @Override
    public void showBannerAd(Context context, ViewGroup containerView, AdShowParams showParams, IAdCallback adCallback) {

    }

    @Override
    public void showRewardAd(Activity activity, AdShowParams showParams, IAdCallback adCallback) {
        // Record returned to the caller: the three flags start false and are flipped by listener
        // events, while timing, pricing and error keys are added as those events arrive.
        Map<String, Object> extMap = new HashMap<>();
        extMap.put("recordId", showParams.getRequestId());
        extMap.put("taskItemId", showParams.getTaskItemId());
        // adRequestTime is epoch milliseconds, whereas adShowTime and adCloseTime are later stored
        // as strings formatted by DateTimeUtil.
        extMap.put("adRequestTime", Calendar.getInstance().getTimeInMillis());
        extMap.put("apiRequestTime", showParams.getApiRequestTime());
        extMap.put("apiResultTime", showParams.getApiResultTime());
        extMap.put("isSkip", false);
        extMap.put("isClick", false);
        extMap.put("isReward", false);
        extMap.put("userId", showParams.getUserId());
        // The listener reads its own ad from this holder rather than the field, so a second
        // request that replaces the field does not redirect this one; the field is cleared on
        // close or error.
        RewardVideoAD[] ad = new RewardVideoAD[1];
        ad[0] = rewardVideoAD = new RewardVideoAD(activity,
                showParams.getCodeId(),
                new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {

                    }

                    @Override
                    public void onVideoCached() {
                        // The ad is shown only when it is still valid and has not been shown yet;
                        // otherwise it stays cached and unshown.
                        if (ad[0].isValid() && !ad[0].hasShown()) {
                            // eCPM is widened to a double; sdkName and duration are stored as the
                            // SDK reports them.
                            extMap.put("eCPM", (double) ad[0].getECPM());
                            extMap.put("sdkName", ad[0].getAdNetWorkName());
                            extMap.put("duration", ad[0].getVideoDuration());
                            ad[0].showAD();
                        }
                    }

                    @Override
                    public void onADShow() {
                        extMap.put("adShowTime", DateTimeUtil.dateFormat(new Date()));
                    }

                    @Override
                    public void onADExpose() {

                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        extMap.put("isReward", true);
                        // The SDK's transId becomes adOutOrderNo; if the reward map has no such
                        // key, the stored value is null.
                        extMap.put("adOutOrderNo", map.get("transId"));
                    }

                    @Override
                    public void onADClick() {
                        extMap.put("isClick", true);
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onADClose() {
                        extMap.put("adCloseTime", DateTimeUtil.dateFormat(new Date()));
                        // The caller receives the same live map that the listener writes to,
                        // holding whatever flags and times were set before closing.
                        adCallback.onClose(extMap);
                        rewardVideoAD = null;
                    }

                    @Override
                    public void onError(AdError adError) {
                        // Errors are also reported through onClose, with errorCode, errorMsg and
                        // adResultTime added, so callers recognise a failure by those keys.
                        extMap.put("errorCode", adError.getErrorCode());
                        extMap.put("errorMsg", adError.getErrorMsg());
                        extMap.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                        adCallback.onClose(extMap);
                        rewardVideoAD = null;
                    }
                });
        // Server-side verification sends the user id, with the request id as custom data, for this
        // ad's reward.
        rewardVideoAD.setServerSideVerificationOptions(
                new ServerSideVerificationOptions.Builder()
                        .setUserId(showParams.getUserId())
                        .setCustomData(showParams.getRequestId())
                        .build()
        );
        LoadAdParams loadAdParams = new LoadAdParams();
        loadAdParams.setUin(showParams.getUserId());
        loadAdParams.setLoginType(LoginType.Unknow);
        JSONObject extraInfo = new JSONObject();
        try {
            // requestId must be non-null here because toString is called on it; a JSONException is
            // rethrown unchecked.
            extraInfo.put("recordId", showParams.getRequestId().toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        loadAdParams.setExtraInfo(extraInfo);
        rewardVideoAD.setLoadAdParams(loadAdParams);
        // Loading is asynchronous; the ad is shown from onVideoCached, not here.
        rewardVideoAD.loadAD();
    }


}
