package com.cloud.app.security

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

object EmutorUtils {
    /**
     * Build fields of the SDK emulators and Genymotion, or the emulator's "Android" operator.
     */
    fun isEmulator(context: Context): Boolean {
        val operator = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.networkOperatorName
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
            || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for")
            || Build.MANUFACTURER.contains("Genymotion")
            || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
            || Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"
            || "android".equals(operator, ignoreCase = true)
    }
}
