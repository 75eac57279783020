/*
 * Launches FlutterMainActivity under Robolectric and checks what its start-up leaves behind. It
 * expects six plugin classes registered on its Flutter engine, two platform view types that the
 * engine's controller can build, and one runtime permission request. CAMERA is granted before the
 * activity is built, so the permission checks can show that permissions already held are left out
 * of the request.
 */
package com.cloud.app.activity

import android.Manifest
import com.cloud.app.flutter.plugs.AdPlugs
import com.cloud.app.flutter.plugs.AlipayPlugs
import com.cloud.app.flutter.plugs.AppUpgradePlugs
import com.cloud.app.flutter.plugs.BasicPlugs
import com.cloud.app.flutter.plugs.OssPlugs
import com.cloud.app.flutter.plugs.WechatPlugs
import com.cloud.app.flutter.views.AdBannerView
import com.cloud.app.flutter.views.AdFeedView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlutterMainActivityTest {

    @Test
    fun startRegistersPluginsAndViewFactoriesAndAsksForMissingPermissions() {
        // Granting has to come before setup(), because the request is read right after setup and a
        // later grant would leave CAMERA in it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(FlutterMainActivity::class.java).setup().get()
        val engine = activity.flutterEngine

        listOf(AdPlugs::class.java, AlipayPlugs::class.java, WechatPlugs::class.java, BasicPlugs::class.java,
            OssPlugs::class.java, AppUpgradePlugs::class.java).forEach {
            assertTrue(it.simpleName, engine.plugins.has(it))
        }
        // One parameter map serves both view types, and the assertions check only the class of the
        // view that comes back.
        val params = mapOf("appType" to 1, "codeType" to 4, "appId" to "5000001", "codeId" to "887000004", "id" to "r1")
        assertTrue(engine.platformViewsController.createView("platform_ad_banner_view", 1, params) is AdBannerView)
        assertTrue(engine.platformViewsController.createView("platform_ad_feed_view", 2, params) is AdFeedView)

        // Only what is not yet granted is asked for.
        val request = shadowOf(activity).lastRequestedPermission
        // The shadow keeps only the most recent request, so this check expects the activity to
        // make a single request, with code 10000.
        assertEquals(10000, request.requestCode)
        assertTrue(Manifest.permission.READ_PHONE_STATE in request.requestedPermissions)
        assertFalse(Manifest.permission.CAMERA in request.requestedPermissions)
    }
}
