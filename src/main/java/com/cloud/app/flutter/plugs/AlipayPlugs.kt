/*
 * Runs Alipay authorization when Flutter sends "authLogin" over the flutter_alipay_plugs channel.
 * An empty or missing authInfo fails at once. Otherwise AuthTask.authV2 runs on a new thread, and
 * its result is sent back unchanged as the success data. The call uses the current Activity, which
 * the ActivityAware hooks keep up to date.
 */
package com.cloud.app.flutter.plugs

import android.app.Activity
import android.text.TextUtils

import com.alipay.sdk.app.AuthTask
import com.cloud.app.base.utils.BackgroundTasks
import com.cloud.app.flutter.FlutterUtils

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class AlipayPlugs : FlutterPlugin, ActivityAware, MethodCallHandler {
    companion object {
        private const val SDK_AUTH_FLAG = 1000
        fun getSDK_AUTH_FLAG(): Int {
            return SDK_AUTH_FLAG
        }
    }

    private var channel: MethodChannel? = null
    private var mActivity: Activity? = null
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "flutter_alipay_plugs")
        channel!!.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // flutter 调用Android
        if (call.method == "authLogin") {
            // A missing argument becomes an empty string, so it fails the same check as an empty
            // one.
            val authInfo = call.argument<String>("authInfo") ?: ""
            if (TextUtils.isEmpty(authInfo)) {
                FlutterUtils.fail(result, "参数错误[authInfo不能为空]")
                return
            }
            val authRunnable = Runnable {
                // mActivity is read when the thread runs, so it is whatever Activity is attached
                // at that moment.
                val authResult = AuthTask(mActivity).authV2(authInfo, true)
                // The reply is posted back to the UI thread, where Flutter channel replies are
                // made.
                BackgroundTasks.getInstance().runOnUiThread { FlutterUtils.success(result, authResult) }
            }
            // 在子线程中执行授权，结果切回主线程返回
            Thread(authRunnable).start()
        }

    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // mActivity follows attach and reattach and is set to null by both detach hooks.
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

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}
}
