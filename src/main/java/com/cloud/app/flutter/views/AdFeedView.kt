/*
 * Hosts a draw-type feed ad inside a Flutter platform view. Each instance opens a method channel
 * named after its view id. Dart's "init" call checks the device and schedules playAd. One second
 * later, playAd turns the creation parameters into AdShowParams, gets the appliance for the chosen
 * network from AdApplicationFactory and has it render a feed ad into rootView. The callbacks toast
 * errors, post exposure and close reports over HTTP and keep the loaded ad in mAd. A close asks
 * Dart to destroy the view only when no error code came with it. dispose cancels a pending playAd,
 * detaches the call handler and destroys the kept ad.
 */
package com.cloud.app.flutter.views

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.cloud.app.CloudApp
import com.cloud.app.ad.AdApplicationFactory
import com.cloud.app.ad.IAdApplianceCallback
import com.cloud.app.ad.base.AdCodeType
import com.cloud.app.ad.base.AdNetworkType
import com.cloud.app.ad.base.AdShowParams
import com.cloud.app.ad.base.BaseAdAppliance
import com.cloud.app.ad.base.IAdCallback
import com.cloud.app.base.utils.HttpClient
import com.cloud.app.base.utils.ToastUtil
import com.cloud.app.flutter.FlutterUtils
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

/**
 * activity has two uses: its application context builds rootView, and it is the host handed to the
 * ad factory and appliance. creationParams is read only when playAd's delayed task runs, not at
 * construction.
 */
class AdFeedView(var activity: Activity, id: Int, messenger: BinaryMessenger , private var creationParams : Map<String, Any>?) : PlatformView, MethodChannel.MethodCallHandler {

    companion object {
        const val VIEW_ID = "platform_ad_feed_view"

    }


    /**
     * The name is VIEW_ID plus the platform view id, so view 5 listens on platform_ad_feed_view_5.
     * Each Dart-side view therefore talks only to its own instance.
     */
    val methodChannel: MethodChannel
    private var flutterView: View? = null
    val rootView: FrameLayout
    /**
     * Written only by onLoad, so it stays null until an ad loads. If dispose comes earlier, it
     * destroys nothing.
     */
    private var mAd: Any? = null
    // playAd's pending task is posted through this handler, so dispose can drop it.
    private val handler = Handler(Looper.getMainLooper())

    init {
        methodChannel = MethodChannel(messenger, "${VIEW_ID}_$id")
        methodChannel.setMethodCallHandler(this);
        // An empty container that the appliance fills in showFeedAd. getView returns this same
        // instance to Flutter.
        rootView = FrameLayout(activity.applicationContext)

    }


    override fun getView(): View {
        return rootView
    }

    /**
     * Drops a pending playAd task and stops taking Dart's calls. Only a TTNativeExpressAd or a
     * TTFeedAd is destroyed. When mAd is null or of any other type, nothing more happens.
     */
    override fun dispose() {
        handler.removeCallbacksAndMessages(null)
        methodChannel.setMethodCallHandler(null)
        mAd?.let {
            // The two checks are separate ifs, so a single object that is both types gets both
            // destroy calls.
            if (it is TTNativeExpressAd) {
                it.destroy()
            }
            if (it is TTFeedAd) {
                it.mediationManager.destroy()
            }
        }
    }

    override fun onFlutterViewAttached(flutterView: View) {
        super.onFlutterViewAttached(flutterView)
        this.flutterView = flutterView
    }


    private fun playAd() {
        // The ad request starts one second after init, on the main looper. By then init has
        // already answered success, so any failure in here reaches the user only as a toast.
        handler.postDelayed({
            try {
                // creationParams is serialized to a JSON string and parsed back so that fastjson
                // can bind the map onto AdShowParams. The "id" entry is then copied into requestId
                // by hand.
                val jsonObject = JSONObject.parseObject(JSONObject.toJSONString(creationParams))
                val mShowParams: AdShowParams = jsonObject.toJavaObject(AdShowParams::class.java)
                mShowParams.requestId = jsonObject.getString("id")
                val adNetworkType = AdNetworkType.valueOf(mShowParams.appType)
                val adCodeType = AdCodeType.valueOf(mShowParams.codeType)
                // An ad is requested only when both types resolve, the code type is DRAW (not
                // BANNER as in AdBannerView), and appId and codeId are non-empty. Any other case
                // ends silently.
                if (adNetworkType != null && adCodeType != null) {
                    if (adCodeType == AdCodeType.DRAW) {
                        if (!TextUtils.isEmpty(mShowParams.appId) && !TextUtils.isEmpty(mShowParams.codeId)) {
                            AdApplicationFactory.getInstance()
                                .getAppliance(
                                    activity,
                                    adNetworkType,
                                    mShowParams.appId,
                                    object : IAdApplianceCallback {
                                        // Runs once the factory has an appliance for this network
                                        // and appId. If the appliance is null, nothing is shown
                                        // and no report is sent.
                                        override fun <T : BaseAdAppliance> value(
                                            appliance: T?
                                        ) {
                                            appliance?.showFeedAd(
                                                activity,
                                                rootView,
                                                mShowParams,
                                                object : IAdCallback {

                                                    // Failures are shown as a long toast only; Dart is
                                                    // not told and the view stays in place.
                                                    override fun onFail(
                                                        errorCode: Int?,
                                                        error: String?
                                                    ) {
                                                        ToastUtil.showLong(error)
                                                    }

                                                    // Reports one exposure, with the app's token, device
                                                    // code and app id as headers. The ad is nested as a
                                                    // JSON string, so a null ad sends
                                                    // {"isEncrypt":false,"data":"{}"}.
                                                    override fun onExposure(ad: Any?) {
                                                        // 数据埋点 : 1.曝光量
                                                        val header = mapOf(
                                                            "token" to CloudApp.token,
                                                            "device_code" to CloudApp.appInfo.deviceCode,
                                                            "app_id" to CloudApp.appInfo.appId.toString()
                                                        )
                                                        var kv = if (null == ad) {
                                                            "{}"
                                                        }
                                                        else {
                                                            JSONObject.toJSONString(ad)
                                                        }
                                                        val params = mapOf(
                                                            "isEncrypt" to false,
                                                            "data" to kv
                                                        )
                                                        HttpClient.getInstance().postJson("https://ads.example/api/ad/data/report", JSONObject.toJSONString(params), header, null)

                                                    }

                                                    // The loaded ad, destroyed in dispose.
                                                    override fun onLoad(ad: Any?) {
                                                        mAd = ad
                                                    }

                                                    override fun onClick() {
                                                    }

                                                    // Sends the same report as onExposure, with ext in
                                                    // place of the ad. Unlike the banner view, it does
                                                    // not always ask Dart to remove the view.
                                                    override fun onClose(ext: Map<String, Any>?) {
                                                        val header = mapOf(
                                                            "token" to CloudApp.token,
                                                            "device_code" to CloudApp.appInfo.deviceCode,
                                                            "app_id" to CloudApp.appInfo.appId.toString()
                                                        )
                                                        var kv = if (null == ext) {
                                                            "{}"
                                                        }
                                                        else {
                                                            JSONObject.toJSONString(ext)
                                                        }
                                                        val params = mapOf(
                                                            "isEncrypt" to false,
                                                            "data" to kv
                                                        )
                                                        HttpClient.getInstance().postJson("https://ads.example/api/ad/data/report", JSONObject.toJSONString(params), header, null)

                                                        // "destroy" is sent only when ext is non-null and
                                                        // has no "errorCode" key. A null ext, or one such as
                                                        // {"errorCode":…}, is still reported, but the view
                                                        // stays on screen.
                                                        ext?.let {
                                                            if (!it.containsKey("errorCode")) {
                                                                methodChannel.invokeMethod("destroy", null)
                                                            }
                                                        }

                                                    }


                                                }
                                            )
                                        }

                                        override fun onError(error: String?) {
                                            ToastUtil.showLong(error)
                                        }

                                    })

                        }

                    }
                }
            } catch (e: Exception) {
                // Catches exceptions from parsing, type lookup and whatever the request throws
                // before this task returns. The message may be null and is shown as a long toast.
                ToastUtil.showLong(e.message)
            }
        }, 1000)

    }


    /**
     * Only "init" is acted on; any other method name is answered notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "init" -> {
                try {
                    // When getAppInfo() returns null, nothing runs. If checkDevice throws, the
                    // call fails with its message and playAd never runs.
                    CloudApp.appInfo?.apply {
                        checkDevice();
                        playAd();
                    };
                    // Reached whenever checkDevice does not throw, including when appInfo is null
                    // and no ad is scheduled. So success does not promise that an ad will load.
                    FlutterUtils.success(result, null)
                }
                catch (e: java.lang.Exception) {
                    // A fixed fallback text is sent when the exception carries no message.
                    FlutterUtils.fail(result, e.message ?: "设备异常")
                }
            }
            else -> result.notImplemented()
        }
    }



}
