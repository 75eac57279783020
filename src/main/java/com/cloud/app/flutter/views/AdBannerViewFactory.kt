/*
 * Builds one AdBannerView for each platform view Flutter creates, with creation arguments decoded
 * by the standard message codec, and gives each view the factory's messenger and activity.
 */
package com.cloud.app.flutter.views

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class AdBannerViewFactory(private val messenger: BinaryMessenger, private var activity: Activity) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {

        // An unchecked cast: null passes through, an argument that is not a map throws
        // ClassCastException, and key and value types are not checked. The context parameter is
        // not used; the stored activity is passed instead.
        val creationParams = args as Map<String, Any>?
        return AdBannerView(activity, viewId, messenger,  creationParams)
    }




}
