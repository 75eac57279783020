/*
 * Shows a reward video or full-screen ad when Flutter sends "show" over the flutter_ad_plugs
 * channel. The call first passes a device check, then its arguments are turned into AdShowParams
 * and validated. An appliance for the chosen network is fetched from AdApplicationFactory, and the
 * ad code decides which show method runs. The Flutter result is answered from these steps, or
 * later from the ad callback on close or on failure. The current Activity comes from the
 * ActivityAware hooks and is cleared on every detach.
 */
package com.cloud.app.flutter.plugs

import android.app.Activity
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.cloud.app.CloudApp
import com.cloud.app.ad.AdApplicationFactory
import com.cloud.app.ad.IAdApplianceCallback
import com.cloud.app.ad.base.AdCodeType
import com.cloud.app.ad.base.AdNetworkType
import com.cloud.app.ad.base.AdShowParams
import com.cloud.app.ad.base.BaseAdAppliance
import com.cloud.app.ad.base.IAdCallback
import com.cloud.app.flutter.FlutterUtils

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/**
 * 广告插件
 */
class AdPlugs : FlutterPlugin, ActivityAware, MethodCallHandler {

    private var channel: MethodChannel? = null

    var mActivity: Activity? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "flutter_ad_plugs")
        channel!!.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        //显示广告
        if (call.method == "show") {
            //检查设备是否正常
            try {
                // checkDevice reports a problem by throwing; its message, or a fallback text, goes
                // back as a fail with code "500".
                CloudApp.appInfo.checkDevice()
            } catch (e: Exception) {
                FlutterUtils.fail(result, e.message ?: "设备异常")
                return
            }

            val params: AdShowParams
            try {
                // The arguments are written to a JSON string and parsed again, so a Flutter map
                // fills AdShowParams by field name; any exception here fails the call.
                params =
                    JSONObject.parseObject(JSONObject.toJSONString(call.arguments), AdShowParams::class.java)
            } catch (e: Exception) {
                FlutterUtils.fail(result, "参数解析失败")
                return
            }

            val type = AdNetworkType.valueOf(params.appType)
            val code = AdCodeType.valueOf(params.codeType)
            // A null type or code, or an empty appId or codeId, rejects the call before any SDK
            // work.
            if (type == null || code == null || TextUtils.isEmpty(params.appId) || TextUtils.isEmpty(params.codeId)) {
                FlutterUtils.fail(result, "参数异常")
                return
            }

            // Exposure and click events send nothing; close replies success with ext serialized to
            // a JSON string, and fail replies with the error or a fallback.
            val adCallback: IAdCallback = object : IAdCallback {
                override fun onExposure(ad: Any?) {
                }

                override fun onClose(ext: MutableMap<String?, Any?>?) {
                    //回调flutter
                    FlutterUtils.success(result, JSONObject.toJSONString(ext))
                }

                override fun onClick() {
                }

                override fun onFail(code: Int, error: String?) {
                    FlutterUtils.fail(result, error ?: "加载广告异常")
                }
            }

            // With no activity attached, for example between a config-change detach and reattach,
            // the call fails, whether at once or when the appliance arrives.
            AdApplicationFactory.getInstance()
                .getAppliance(mActivity ?: return FlutterUtils.fail(result, "页面已关闭"), type, params.appId, object : IAdApplianceCallback {
                    override fun <T : BaseAdAppliance?> value(appliance: T?) {
                        val activity = mActivity ?: return FlutterUtils.fail(result, "页面已关闭")
                        //激励视频
                        if (AdCodeType.REWARD_VIDEO == code && appliance != null) {
                            appliance.showRewardAd(activity, params, adCallback)
                        }
                        //插屏广告
                        if (AdCodeType.INTERSTITIAL_FULL == code && appliance != null) {
                            appliance.showFullScreenAd(activity, params, adCallback)
                        }
                    }

                    override fun onError(error: String?) {
                        //sdk初始化失败
                        FlutterUtils.fail(result, error ?: "sdk初始化异常")
                    }
                })
        } else {
            // Every method name other than "show" is answered as not implemented.
            result.notImplemented()
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // The four activity hooks keep mActivity equal to the attached Activity, or null while
        // none is attached.
        mActivity = binding.activity
    }

    override fun onDetachedFromActivity() {
        mActivity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        mActivity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        mActivity = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
    }
}
