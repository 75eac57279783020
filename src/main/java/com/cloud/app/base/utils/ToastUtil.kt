package com.cloud.app.base.utils

import android.widget.Toast
import com.cloud.app.base.BaseApp

/**
 * Shows toasts from any thread by handing the work to BackgroundTasks.runOnUiThread. One toast is
 * kept so that each new message cancels the previous one instead of waiting in line behind it.
 */
object ToastUtil {
    /**
     * Read and replaced only inside the posted blocks.
     */
    private var toast: Toast? = null
    @kotlin.jvm.JvmStatic
    fun showLong(message: String?) {
        BackgroundTasks.getInstance().runOnUiThread {
            // Cancelling first makes the newest message replace the one on screen at once.
            if (toast != null) {
                toast!!.cancel()
                toast = null
            }
            // Uses the application context, so no Activity is held by the toast.
            toast = Toast.makeText(BaseApp.context, message, Toast.LENGTH_LONG)
            if (toast != null) {
                toast!!.show()
            }
        }
    }

    @kotlin.jvm.JvmStatic
    fun showShort(message: String) {
        BackgroundTasks.getInstance().runOnUiThread {
            if (toast != null) {
                toast!!.cancel()
                toast = null
            }
            toast = Toast.makeText(BaseApp.context, message, Toast.LENGTH_SHORT)
            if (toast != null) {
                toast!!.show()
            }
        }
    }
}
