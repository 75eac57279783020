package com.cloud.app.security

import android.content.Context
import com.cloud.app.base.bean.DeviceInfo
import com.cloud.app.base.utils.HttpClient

object SecurityHelp {
    /**
     * Points the relative API calls that follow at host. With checkVirtual set, a virtual (cloned)
     * app environment answers false; otherwise the answer is true.
     */
    fun init(context: Context, host: String, deviceInfo: DeviceInfo, checkVirtual: Boolean, callback: (Boolean) -> Unit) {
        HttpClient.getInstance().setHost(host)
        callback(!checkVirtual || DeviceCheckUtil.checkRunEnvironment(context).environmentType != EnvironmentType.VIRTUAL)
    }
}
