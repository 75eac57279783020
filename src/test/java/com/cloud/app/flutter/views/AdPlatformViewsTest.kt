/*
 * Creates the banner and feed ad platform views through the engine's PlatformViewsController as
 * Flutter would, adds them to the activity's content and sends "init" on each view's own channel,
 * named as view type, underscore, id. Reports are the POSTs to /api/ad/data/report that the stub
 * server recorded after a given request index, so traffic from before the view was made is
 * ignored. Showing an ad must post an exposure report, and clicking its close button must post
 * another report and call "destroy" on Dart. Disposing the view must stop both.
 */
package com.cloud.app.flutter.views

import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.cloud.app.AppHost
import com.cloud.app.CloudApp
import com.cloud.app.activity.FlutterMainActivity
import com.cloud.app.base.BaseApp
import com.cloud.app.base.bean.DeviceInfo
import com.cloud.app.stub.StubServer
import io.flutter.embedding.engine.FlutterEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The ad platform views, created and driven the way Dart does.
 */
@RunWith(RobolectricTestRunner::class)
class AdPlatformViewsTest {
    private lateinit var activity: FlutterMainActivity
    private lateinit var engine: FlutterEngine

    @Before
    fun setUp() {
        AppHost.loadAppInfo()
        BaseApp.deviceInfo = DeviceInfo()
        activity = Robolectric.buildActivity(FlutterMainActivity::class.java).setup().get()
        engine = activity.flutterEngine
    }

    private fun reports(from: Int): List<StubServer.Recorded> =
        AppHost.requestsSince(from).filter { it.method() == "POST" && it.path() == "/api/ad/data/report" }

    /**
     * Creates the view as Flutter does, puts it on screen and sends "init"; returns the view once
     * the ad is in it and its exposure reached the server.
     */
    private fun showAd(viewType: String, id: Int, codeType: Int, from: Int): ViewGroup {
        // codeId appends codeType to a fixed prefix, so codeType 4 gives 887000004; "r" plus the
        // view id becomes the recordId checked in every report.
        val params = mapOf("appType" to 1, "codeType" to codeType, "appId" to "5000001", "codeId" to "88700000$codeType", "id" to "r$id")
        val view = engine.platformViewsController.createView(viewType, id, params).view as ViewGroup
        activity.findViewById<ViewGroup>(android.R.id.content).addView(view)
        engine.dartExecutor.send("${viewType}_$id", "init", null)
        assertTrue(AppHost.runUntil { view.childCount > 0 && reports(from).isNotEmpty() })
        return view
    }

    private fun clickClose(view: View) {
        val found = ArrayList<View>()
        // The close control is found by its content description, and single() fails if none or
        // several views match.
        view.findViewsWithText(found, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        found.single().performClick()
    }

    private fun assertReport(report: StubServer.Recorded, recordId: String) {
        assertEquals(CloudApp.token, report.headers()["token"])
        // Each report carries the current token and fixed device_code and app_id headers.
        assertEquals("stub-device-0001", report.headers()["device_code"])
        assertEquals("1001", report.headers()["app_id"])
        val body = JSON.parseObject(report.body())
        // isEncrypt false means data is plain JSON text, which is parsed a second time to read
        // recordId.
        assertEquals(false, body.getBoolean("isEncrypt"))
        assertEquals(recordId, JSON.parseObject(body.getString("data")).getString("recordId"))
    }

    @Test
    fun bannerViewShowsAdReportsExposureAndCloseThenDestroys() {
        val from = AppHost.server.requests().size
        val view = showAd("platform_ad_banner_view", 11, 4, from)
        assertReport(reports(from).first(), "r11")
        // While the ad is up, nothing has been called back on Dart yet.
        assertEquals(emptyList<Any>(), engine.dartExecutor.invocations("platform_ad_banner_view_11"))

        // Counting reports before the click lets the close report be found even if several
        // exposures were posted.
        val exposures = reports(from).size
        clickClose(view)
        assertTrue(AppHost.runUntil { reports(from).size > exposures })
        val close = reports(from).last()
        assertReport(close, "r11")
        // isSkip true in the data tells the close report apart from an exposure.
        assertEquals(true, JSON.parseObject(JSON.parseObject(close.body()).getString("data")).getBoolean("isSkip"))
        assertEquals(listOf("destroy"), engine.dartExecutor.invocations("platform_ad_banner_view_11").map { it.method })
    }

    @Test
    fun feedViewShowsAdReportsExposureAndCloseThenDestroys() {
        val from = AppHost.server.requests().size
        val view = showAd("platform_ad_feed_view", 12, 5, from)
        // The feed view posts exactly one exposure, so the close report makes it two.
        assertEquals(1, reports(from).size)
        assertReport(reports(from).first(), "r12")
        assertEquals(emptyList<Any>(), engine.dartExecutor.invocations("platform_ad_feed_view_12"))

        clickClose(view)
        assertTrue(AppHost.runUntil { reports(from).size == 2 })
        assertReport(reports(from).last(), "r12")
        assertEquals(listOf("destroy"), engine.dartExecutor.invocations("platform_ad_feed_view_12").map { it.method })
    }

    @Test
    fun feedViewDisposedDestroysItsAdAndLeavesItsChannel() {
        val view = showAd("platform_ad_feed_view", 13, 5, AppHost.server.requests().size)
        engine.platformViewsController.disposeView(13)
        // A destroyed ad no longer reports its close, and Dart's calls find no handler.
        clickClose(view)
        assertEquals(emptyList<Any>(), engine.dartExecutor.invocations("platform_ad_feed_view_13"))
        assertTrue(engine.dartExecutor.send("platform_ad_feed_view_13", "init", null).isNotImplemented)
    }
}
