/*
 * Application class that, after base setup, sets the ad SDK's personalized-ad state; its companion
 * holds app-wide appInfo and a token.
 */
package com.cloud.app

import com.cloud.app.base.BaseApp
import com.cloud.app.bean.ApplicationInfo
import com.qq.e.comm.managers.setting.GlobalSetting

class CloudApp : BaseApp() {
    override fun onCreate() {
        super.onCreate()
        GlobalSetting.setPersonalizedState(0) // 开启或关闭个性化广告，默认值为0，0：开启个性化  1：关闭个性化
    }

    companion object {
        lateinit var appInfo: ApplicationInfo
        var token: String = ""
    }
}
