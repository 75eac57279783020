package com.cloud.app.base

import android.app.Application
import android.content.Context
import com.cloud.app.base.bean.DeviceInfo

/**
 * The application base: keeps the application context and the device profile for code that has
 * no context of its own.
 */
open class BaseApp : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        lateinit var context: Context

        /**
         * Filled by the splash screen before the app config is loaded.
         */
        @JvmField
        var deviceInfo: DeviceInfo = DeviceInfo()
    }
}
