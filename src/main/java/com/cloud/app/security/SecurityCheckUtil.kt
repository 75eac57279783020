package com.cloud.app.security

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager

object SecurityCheckUtil {
    fun isOpenDevelopmentSetting(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0

    fun isUSBDebugSetting(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) != 0

    fun isSimCardAvailable(context: Context): Boolean =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.simState == TelephonyManager.SIM_STATE_READY
}
