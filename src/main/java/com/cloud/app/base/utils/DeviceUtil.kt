package com.cloud.app.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.util.UUID

/**
 * Device profile read from Build and the system settings.
 */
object DeviceUtil {
    fun getDeviceBrand(): String = Build.BRAND

    fun getDeviceModel(): String = Build.MODEL

    fun getDeviceDevice(): String = Build.DEVICE

    fun getDeviceManufacturer(): String = Build.MANUFACTURER

    fun getBuildLevel(): Int = Build.VERSION.SDK_INT

    fun getBuildVersion(): String = Build.VERSION.RELEASE

    /**
     * A name-based UUID of the build's hardware fields: the same device gives the same id.
     */
    fun getUniqueID(): String {
        val seed = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER +
            Build.MODEL + Build.PRODUCT + Build.FINGERPRINT
        return UUID.nameUUIDFromBytes(seed.toByteArray()).toString().replace("-", "")
    }

    /**
     * The Android ID, or "" when the device has none.
     */
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
