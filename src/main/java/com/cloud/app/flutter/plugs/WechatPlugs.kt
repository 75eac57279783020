/*
 * Passes WeChat login and payment requests from Flutter, on the "flutter_wechat_plugs" channel, to
 * the WeChat Open SDK through the API that WechatUtils provides. Each reply only confirms that the
 * request was dispatched; the outcome of login or payment is not returned by onMethodCall. The
 * channel sits in the companion with a private setter, so other code can read it but only this
 * class replaces it.
 */
package com.cloud.app.flutter.plugs

import com.cloud.app.CloudApp
import com.cloud.app.base.BaseApp
import com.cloud.app.utils.WechatUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class WechatPlugs : FlutterPlugin, MethodChannel.MethodCallHandler {

    companion object {
        @JvmStatic
        var channel: MethodChannel? = null
            private set
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "flutter_wechat_plugs")
        channel?.setMethodCallHandler(this)

    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "oauth" -> {
                val req = SendAuth.Req()
                // The snsapi_userinfo scope asks the user to authorize access to their profile
                // information.
                req.scope = "snsapi_userinfo"
                // If the API is null, the request is dropped without notice.
                WechatUtils.getInstance(BaseApp.context).getWXApi()?.sendReq(req)
                // As with doPay, true only means the request was handed off.
                result.success(true)
            }
            "doPay" -> {
                // The app id comes from the app configuration; every other field comes from the
                // Dart arguments.
                val appId = CloudApp.appInfo.wxAppId

                val payReq = PayReq()
                payReq.appId = appId
                // call.argument returns null for a missing key, so an absent field reaches the
                // request as null.
                payReq.partnerId = call.argument("partnerId")
                payReq.prepayId = call.argument("prepayId")
                payReq.packageValue = call.argument("packageValue")
                payReq.nonceStr = call.argument("nonceStr")
                payReq.timeStamp = call.argument("timeStamp")
                payReq.sign = call.argument("sign")
                WechatUtils.getInstance(BaseApp.context).getWXApi()?.sendReq(payReq)
                // true only means the request was handed off. It is sent even when the API is null.
                result.success(true)
            }
            else -> result.notImplemented()
        }
    }
}
