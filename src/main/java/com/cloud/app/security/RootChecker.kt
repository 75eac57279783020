package com.cloud.app.security

import android.os.Build
import java.io.File

object RootChecker {
    private val SU_PATHS = arrayOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
        "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/system/app/Superuser.apk"
    )

    /**
     * A build signed with test keys, or an su binary on the device, counts as rooted.
     */
    fun isDeviceRooted(): Boolean {
        return Build.TAGS?.contains("test-keys") == true || SU_PATHS.any { File(it).exists() }
    }
}
