package com.cloud.app.security

import android.content.Context
import android.os.Build

class EmulatorCheckUtil private constructor() {
    /**
     * True on an emulator; then the build's product name goes to the callback.
     */
    fun readSysProperty(context: Context, callback: ((String?) -> Unit)?): Boolean {
        if (!EmutorUtils.isEmulator(context)) {
            return false
        }
        callback?.invoke(Build.PRODUCT)
        return true
    }

    companion object {
        private val INSTANCE = EmulatorCheckUtil()

        @JvmStatic
        fun getSingleInstance(): EmulatorCheckUtil = INSTANCE
    }
}
