/*
 * Wraps every reply sent to Flutter in one map with code, message and data keys. Success uses code
 * "0" with an empty message. Each fail overload ends with null data and the given code, or "500"
 * when none is given.
 */
package com.cloud.app.flutter

import android.text.TextUtils
import android.util.Log

import io.flutter.plugin.common.MethodChannel.Result

import java.util.HashMap

object FlutterUtils {
    //失败
    fun fail(result: Result, error: String) {
        fail(result, "500", error)
    }

    //成功
    fun success(result: Result, data: Any?) {
        reply(result, "0", data, "")
    }

    //失败
    fun fail(result: Result, code: Int, error: String?) {
        fail(result, code.toString(), error)
    }

    //失败
    fun fail(result: Result, code: String, error: String?) {
        reply(result, code, null, error ?: "")
    }

    // 统一封装结果回调给flutter
    private fun reply(result: Result, code: String, data: Any?, error: String) {
        val map: MutableMap<String, Any?> = HashMap()
        map["code"] = code
        map["message"] = if (TextUtils.isEmpty(error)) "" else error
        map["data"] = data
        try {
            // Any exception thrown while replying is logged and dropped, so the caller never sees
            // it.
            result.success(map)
        } catch (e: Exception) {
            e.message?.let { Log.e("simpleName", it) }
        }
    }
}
