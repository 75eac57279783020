/*
 * Hosts the Flutter UI and wires it to native code. On creation it asks the user for each listed
 * permission not yet granted. When the engine is configured it registers the generated plugins,
 * six app plugin objects and two platform view factories, each factory keyed by a view type
 * string. On every resume it reapplies transparent status and navigation bars with a dark
 * status-bar font.
 */
package com.cloud.app.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cloud.app.R
import com.cloud.app.flutter.plugs.AdPlugs
import com.cloud.app.flutter.plugs.AlipayPlugs
import com.cloud.app.flutter.plugs.AppUpgradePlugs
import com.cloud.app.flutter.plugs.BasicPlugs
import com.cloud.app.flutter.plugs.OssPlugs
import com.cloud.app.flutter.plugs.WechatPlugs
import com.cloud.app.flutter.views.AdBannerViewFactory
import com.cloud.app.flutter.views.AdFeedViewFactory
import com.gyf.immersionbar.ImmersionBar
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

class FlutterMainActivity : FlutterFragmentActivity() {
    companion object {
        //把默认要申请的权限写入进去，需要动态用户授权
        private val PM_MULTIPLE = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.QUERY_ALL_PACKAGES,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.EXPAND_STATUS_BAR,
            Manifest.permission.WRITE_CONTACTS,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs right after super.onCreate, so the permission dialog comes up as soon as the
        // activity starts.
        applyForMultiplePermissions()
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // The generated registrant adds the plugins declared for the Flutter project first, and
        // the app's own plugin objects are added after them.
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        flutterEngine.plugins.add(AdPlugs())
        flutterEngine.plugins.add(AlipayPlugs())
        flutterEngine.plugins.add(WechatPlugs())
        flutterEngine.plugins.add(BasicPlugs())
        flutterEngine.plugins.add(OssPlugs())
        flutterEngine.plugins.add(AppUpgradePlugs())

        //信息流和Banner广告
        flutterEngine.platformViewsController.registry
            .registerViewFactory(
                "platform_ad_feed_view", AdFeedViewFactory(
                    flutterEngine.dartExecutor.binaryMessenger, this@FlutterMainActivity
                )
            )

        // The view type strings must match the ones the Dart side passes when it creates a
        // platform view. Both factories get the engine's binary messenger and this activity.
        flutterEngine.platformViewsController.registry
            .registerViewFactory(
                "platform_ad_banner_view",
                AdBannerViewFactory(
                    flutterEngine.dartExecutor.binaryMessenger,
                    this@FlutterMainActivity
                )
            )
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun applyForMultiplePermissions() {

        // Only permissions not yet granted go into this list, so granted ones are never asked
        // again. For example, if CAMERA is already granted, the request holds the other nine.
        val notHasPermission = mutableListOf<String>()
        PM_MULTIPLE.forEach {
            if (ContextCompat.checkSelfPermission(
                    this,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                notHasPermission.add(it)
            }
        }
        // When every permission is already granted the list is empty and no dialog is shown.
        if (notHasPermission.isNotEmpty()) {
            // The request code 10000 identifies this batch in the permission result callback.
            ActivityCompat.requestPermissions(this, notHasPermission.toTypedArray(), 10000)
        }
    }

    override fun onResume() {
        super.onResume()
        // Applied in onResume rather than onCreate, so the bar styling is set again each time the
        // activity returns to the foreground.
        ImmersionBar.with(this, false)
            .navigationBarColor(R.color.transparent)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.transparent)
            .init()
    }
}
