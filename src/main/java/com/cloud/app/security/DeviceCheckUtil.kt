/*
 * Classifies the running environment by trying an emulator check first, then five virtual-app
 * checks, and returns the first match as a DeviceCheckResult, defaulting to UNKNOWN.
 */
package com.cloud.app.security

import android.content.Context

/**
 * Checks whether the app runs on an emulator or inside a virtual app environment.
 */
class DeviceCheckUtil {
    companion object {
        fun checkRunEnvironment(context: Context): DeviceCheckResult {
            var product = ""
            if (
                EmulatorCheckUtil.getSingleInstance().readSysProperty(context) {
                    // The callback stores the value it receives; the !! throws on null, and
                    // product stays empty if the callback is never called.
                    product = it!!
                }
            ) {
                return DeviceCheckResult(environmentType = EnvironmentType.Emulator, product = product)
            }
            // Runs only when no emulator was found and the singleton is not null; all five checks
            // run before their results are combined.
            VirtualApkCheckUtil.getSingleInstance()?.let {
                val hasSameUidResult = it.checkByHasSameUid(null)
                val privatefilePathResult = it.checkByPrivateFilePath(context, null)
                val originApkPackageNameResult = it.checkByOriginApkPackageName(context, null)
                val multiApkPackageNameResult = it.checkByMultiApkPackageName(null)
                val parentCanReadResult = it.checkAccessibleParentCanRead(context)
                if (
                    hasSameUidResult
                    || privatefilePathResult
                    || originApkPackageNameResult
                    || multiApkPackageNameResult
                    || parentCanReadResult
                ){
                    return DeviceCheckResult(environmentType = EnvironmentType.VIRTUAL)
                }
            }
            // Reached when no check matched or the virtual checker is unavailable.
            return DeviceCheckResult(environmentType = EnvironmentType.UNKNOWN)
        }
    }
}
