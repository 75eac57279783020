package com.cloud.app.security

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import com.cloud.app.base.BaseApp
import com.cloud.app.base.IVoidCallback
import java.io.File

/**
 * Signs of running inside a virtual (cloned, multi-open) app environment. Each check tells its
 * finding to the optional callback.
 */
class VirtualApkCheckUtil private constructor() {

    /**
     * Another package shares this app's uid: a host app runs the clone under its own uid.
     */
    fun checkByHasSameUid(callback: IVoidCallback?): Boolean {
        val packages = BaseApp.context.packageManager.getPackagesForUid(Process.myUid()) ?: return false
        return found(packages.size > 1, callback, "uid shared by ${packages.joinToString()}")
    }

    /**
     * The private files lie inside another app's data folder.
     */
    fun checkByPrivateFilePath(context: Context, callback: IVoidCallback?): Boolean {
        val path = context.filesDir.path
        return found(path.split("/data/").size > 2, callback, path)
    }

    /**
     * The installed apk belongs to another package than the one running.
     */
    fun checkByOriginApkPackageName(context: Context, callback: IVoidCallback?): Boolean {
        val sourceDir = context.applicationInfo.sourceDir ?: return false
        val origin = context.packageManager.getPackageArchiveInfo(sourceDir, 0)?.packageName ?: return false
        return found(origin != context.packageName, callback, origin)
    }

    /**
     * A process of this package runs under another uid: the same app is open twice.
     */
    fun checkByMultiApkPackageName(callback: IVoidCallback?): Boolean {
        val context = BaseApp.context
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val other = manager.runningAppProcesses?.firstOrNull {
            it.processName.startsWith(context.packageName) && it.uid != Process.myUid()
        } ?: return false
        return found(true, callback, other.processName)
    }

    /**
     * Apps cannot list the folder that holds their data folder; inside a host app they can, and
     * find other apps' folders beside their own.
     */
    fun checkAccessibleParentCanRead(context: Context): Boolean {
        val dataDir = File(context.applicationInfo.dataDir ?: return false)
        val siblings = dataDir.parentFile?.list() ?: return false
        val packageManager = context.packageManager
        return siblings.any {
            it != dataDir.name && try {
                packageManager.getApplicationInfo(it, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }

    private fun found(result: Boolean, callback: IVoidCallback?, finding: String): Boolean {
        if (result) {
            callback?.onCallback(finding)
        }
        return result
    }

    companion object {
        private val INSTANCE = VirtualApkCheckUtil()

        @JvmStatic
        fun getSingleInstance(): VirtualApkCheckUtil? = INSTANCE
    }
}
