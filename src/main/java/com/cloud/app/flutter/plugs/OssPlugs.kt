/*
 * Uploads bytes or a local file to an Alibaba Cloud OSS bucket for Flutter code on the
 * "flutter_oss_plugs" channel, and replies with a URL made from the bucket domain and the new
 * object key. onMethodCall builds a fresh key for each call and asks getClient for the client.
 * getClient lazily builds one OSSClient from CloudApp.appInfo.ossConfig and copies the bucket and
 * domain into companion fields. The upload runs on a new thread, and the result goes back through
 * BackgroundTasks. The companion state is process-wide, so the first successful getClient fixes
 * the endpoint, credentials and bucket for all later calls.
 */
package com.cloud.app.flutter.plugs

import android.app.Activity

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.cloud.app.CloudApp
import com.cloud.app.R
import com.cloud.app.base.BaseApp
import com.cloud.app.base.utils.BackgroundTasks
import com.cloud.app.base.utils.DateTimeUtil
import com.cloud.app.flutter.FlutterUtils

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.Date
import java.util.UUID

class OssPlugs : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    /**
     * Filled only by getClient; bucket and bucketDomain stay empty until it succeeds, and the
     * upload branches read them only after it returns a client.
     */
    companion object {
        @JvmStatic
        var oss: OSSClient? = null
        @JvmStatic
        var bucket: String = ""
        @JvmStatic
        var bucketDomain = ""
    }

    private var channel: MethodChannel? = null
    private var mActivity: Activity? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The Dart side must use this same channel name, or its calls never reach this handler.
        channel = MethodChannel(binding.binaryMessenger, "flutter_oss_plugs")
        channel?.setMethodCallHandler(this)

    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the handler stops the engine from sending calls to this detached instance.
        channel?.setMethodCallHandler(null)
        channel = null
    }


    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        mActivity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        mActivity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        mActivity = binding.activity
    }

    override fun onDetachedFromActivity() {
        mActivity = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // The key prefix is application/<service app id>/<today as yyyy-MM-dd>, computed again on
        // each call.
        var ossPath =
            "application/${BaseApp.context.getString(R.string.service_app_id)}/${
                DateTimeUtil.dateFormat(
                    Date(),
                    "yyyy-MM-dd"
                )
            }"
        val path: String = call.argument("ossPath") ?: ""
        // The optional ossPath argument is joined with one slash, so "img" and "/img" both give
        // prefix/img.
        if (path.isNotEmpty()) {
            ossPath = if (path.startsWith("/")) {
                "$ossPath${path}"
            } else {
                "$ossPath/$path"
            }
        }
        // Removing the dashes leaves 32 hex characters as the final segment, so two calls with the
        // same arguments still get distinct keys.
        val uuid = UUID.randomUUID().toString()
        ossPath = "$ossPath/${uuid.replace("-", "")}"
        when (call.method) {
            "singleUploadBytes" -> {
                // apply returns the client itself, so the elvis failure runs only when getClient
                // returns null, and that reply is sent on the calling thread.
                getClient()?.apply {
                    val data: ByteArray? = call.argument("dataBytes")
                    val put = PutObjectRequest(bucket, ossPath, data)
                    // The upload runs on a worker thread, and the reply goes back on the main
                    // thread.
                    Thread {
                        try {
                            this.putObject(put)
                            // With bucketDomain D, the reply is "D/application/<id>/<day>/.../<32
                            // hex>".
                            BackgroundTasks.getInstance().runOnUiThread { FlutterUtils.success(result, "${bucketDomain}/${ossPath}") }
                        } catch (e: ClientException) {
                            e.printStackTrace()
                            // The exception message is forwarded, with a fixed fallback text when
                            // it is null.
                            BackgroundTasks.getInstance().runOnUiThread { FlutterUtils.fail(result, e.message ?: "未知错误") }
                        } catch (e: ServiceException) {
                            e.printStackTrace()
                            // Service errors reply with the fixed text here, while
                            // singleUploadPath forwards rawMessage.
                            BackgroundTasks.getInstance().runOnUiThread { FlutterUtils.fail(result, "未知错误") }
                        }
                    }.start()
                } ?: FlutterUtils.fail(result, "客户端初始失败")
            }

            "singleUploadPath" -> {
                getClient()?.apply {
                    // Defaults to an empty string when the argument is missing.
                    val filePath: String = call.argument("filePath") ?: ""

                    // The file-path constructor lets the SDK read the file itself inside
                    // putObject, on the worker thread.
                    val put = PutObjectRequest(bucket, ossPath, filePath)
                    Thread {
                        try {
                            this.putObject(put)
                            BackgroundTasks.getInstance().runOnUiThread { FlutterUtils.success(result, "${bucketDomain}/${ossPath}") }
                        } catch (e: ClientException) {
                            e.printStackTrace()
                            BackgroundTasks.getInstance().runOnUiThread { FlutterUtils.fail(result, e.message ?: "未知错误") }
                        } catch (e: ServiceException) {
                            e.printStackTrace()
                            BackgroundTasks.getInstance().runOnUiThread { FlutterUtils.fail(result, e.rawMessage ?: "未知错误") }
                        }
                    }.start()
                } ?: FlutterUtils.fail(result, "客户端初始失败")
            }

            else -> result.notImplemented()
        }
    }

    /**
     * Returns the cached client, or builds it on first use; returns null while no OSS config is
     * available.
     */
    private fun getClient(): OSSClient? {
        if (oss == null) {
            // The apply block runs only for non-null ossConfig, and inside it the bare names
            // endpoint, accessKeyId and bucket are the config's own properties.
            val config = CloudApp.appInfo.ossConfig?.apply {
                val credentialProvider = OSSPlainTextAKSKCredentialProvider(
                    accessKeyId,
                    accessKeySecret
                )
                val conf = ClientConfiguration().apply {
                    // Both timeouts are in milliseconds, so 15 seconds each.
                    connectionTimeout = 15 * 1000 // 连接超时
                    socketTimeout = 15 * 1000 // socket超时
                    maxConcurrentRequest = 5 // 最大并发请求数
                    maxErrorRetry = 2 // 失败后最大重试次数
                }
                // The OssPlugs qualifier is needed because inside apply the bare name bucket
                // refers to the config's bucket.
                OssPlugs.bucket = this.bucket
                OssPlugs.bucketDomain = this.bucketDomain
                oss = OSSClient(BaseApp.context, endpoint, credentialProvider, conf)

            }
            // Nothing is cached on this path, so a later call tries again once the config exists.
            if (config == null) {
                return null
            }
        }
        // Once oss is set, ossConfig is never read again, so later config changes have no effect
        // on uploads.
        return oss
    }

}
