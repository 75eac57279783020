/*
 * Wraps android.util.Log so every entry is tagged with the app's label in 【】 brackets, with the
 * caller's tag moved into the message text as "tag=...,message=...". The chat variants add an
 * "_IM" suffix to the tag and log the raw data.
 */
package com.cloud.app.base.utils;

import android.text.TextUtils;
import android.util.Log;

import com.cloud.app.base.BaseApp;

public class LogUtils {


    private static String appName;

    public static String getAppName() {
        // The label is looked up once through BaseApp's context and cached, so the first log call
        // needs that context to be ready.
        if (TextUtils.isEmpty(appName)) {
            appName = BaseApp.Companion.getContext().getString(BaseApp.Companion.getContext().getApplicationInfo().labelRes);
        }
        return appName;
    }

    public static void i(String tag, String message) {

        Log.i("【" + getAppName() + "】", "tag=" + tag + ",message=" + message);
    }

    public static void e(String tag, String message) {
        Log.e("【" + getAppName() + "】", "tag=" + tag + ",message=" + message);
    }

    public static void w(String tag, String message) {
        Log.w("【" + getAppName() + "】", "tag=" + tag + ",message=" + message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        Log.w("【" + getAppName() + "】", "tag=" + tag + ",message=" + message, throwable);
    }

    public static void d(String tag, String message) {
        Log.d("【" + getAppName() + "】", "tag=" + tag + ",message=" + message);
    }


    public static void chatLogInfo(String data) {
        // Empty or null data writes nothing.
        if (!TextUtils.isEmpty(data)) {
            Log.i("【" + getAppName() + "_IM】", data);
        }
    }

    public static void chatLogError(String data) {
        if (!TextUtils.isEmpty(data)) {
            Log.e("【" + getAppName() + "_IM】", data);
        }
    }
}
