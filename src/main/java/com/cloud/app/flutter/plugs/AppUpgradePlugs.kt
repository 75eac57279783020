/*
 * Lets Flutter start and cancel an app update download and follow its progress. An "upload" call
 * registers this plugin as AppUpdateUtils' listener and starts a download from the given URL and
 * version, while "cancel" stops the task. Each listener callback is turned into an "onDownload"
 * call back to Flutter, carrying a status name and a progress value. AppUpdateUtils is set up with
 * the application context when the plugin attaches, before any call can arrive.
 */
package com.cloud.app.flutter.plugs

import android.app.Application
import android.util.Log

import com.cloud.app.base.BaseApp
import com.cloud.app.upgrade.AppUpdateUtils
import com.cloud.app.upgrade.AppUpdateUtils.DownloadInfo
import com.cloud.app.upgrade.AppUpdateUtils.DownloadListener

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import java.util.HashMap

/**
 * 应用更新插件
 */
class AppUpgradePlugs : FlutterPlugin, MethodCallHandler, DownloadListener {

    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        AppUpdateUtils.init(BaseApp.context as Application)
        channel = MethodChannel(binding.binaryMessenger, "flutter_app_upgrade_plugs")
        channel!!.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        val method = call.method
        if (method == "upload") {
            //appUrl：下载地址
            //version:升级名称
            AppUpdateUtils.downloadListener = this
            val update = DownloadInfo()
            // Missing arguments are passed on as empty strings rather than rejected.
            update.apkUrl = call.argument<String>("appUrl") ?: ""
            update.version = call.argument<String>("version") ?: ""
            AppUpdateUtils.getInstance().download(update)
            Log.i(AppUpgradePlugs::class.simpleName, call.arguments.toString())
            // true only means the download was handed off; its progress comes as "onDownload".
            result.success(true)
        } else if (method == "cancel") {
            //取消下载
            AppUpdateUtils.getInstance().cancelTask()
            result.success(true)
        } else {
            result.notImplemented()
        }
    }

    /**
     * Progress is forwarded as given, so a value of 42 arrives as {statue: "ing", progress: 42}.
     */
    override fun downloading(progress: Int) {
        val downloadStatue: DownloadStatue = DownloadStatue.ING
        val data = HashMap<String, Any>()
        data["statue"] = downloadStatue.name.lowercase()
        data["progress"] = progress
        // Once the plugin detaches, channel is null and events are dropped without error.
        channel?.invokeMethod("onDownload", data)
    }

    /**
     * The failure message is not sent; Flutter only sees statue "fail" with progress 0.
     */
    override fun downloadFail(msg: String?) {
        val downloadStatue: DownloadStatue = DownloadStatue.FAIL
        val data = HashMap<String, Any>()
        data["statue"] = downloadStatue.name.lowercase()
        data["progress"] = 0
        channel?.invokeMethod("onDownload", data)
    }

    /**
     * The file path is not sent; completion always reports progress 100.
     */
    override fun downloadComplete(path: String?) {
        val downloadStatue: DownloadStatue = DownloadStatue.COMPLETE
        val data = HashMap<String, Any?>()
        data["statue"] = downloadStatue.name.lowercase()
        data["progress"] = 100
        channel?.invokeMethod("onDownload", data)
    }

    override fun downloadStart() {
        val downloadStatue: DownloadStatue = DownloadStatue.START
        val data = HashMap<String, Any>()
        data["statue"] = downloadStatue.name.lowercase()
        data["progress"] = 0
        channel?.invokeMethod("onDownload", data)
    }

    /**
     * Like start and pause, reDownload reports progress 0.
     */
    override fun reDownload() {
        val downloadStatue: DownloadStatue = DownloadStatue.RE
        val data = HashMap<String, Any>()
        data["statue"] = downloadStatue.name.lowercase()
        data["progress"] = 0
        channel?.invokeMethod("onDownload", data)
    }

    override fun pause() {
        val downloadStatue: DownloadStatue = DownloadStatue.PAUSE
        val data = HashMap<String, Any>()
        data["statue"] = downloadStatue.name
        data["progress"] = 0
        channel?.invokeMethod("onDownload", data)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the handler stops calls from Flutter after the engine detaches.
        channel?.setMethodCallHandler(null)
        channel = null
    }

    /**
     * 下载状态
     */
    enum class DownloadStatue {
        //开始
        START,

        //完成
        COMPLETE,

        //暂停
        PAUSE,

        //需要重下
        RE,

        //下载失败
        FAIL,

        //下载中
        ING;
    }
}
