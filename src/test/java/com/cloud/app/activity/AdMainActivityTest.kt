package com.cloud.app.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cloud.app.AppHost
import com.cloud.app.R
import com.cloud.app.ad.GDTAdApplication
import com.cloud.app.ad.base.AdShowParams
import com.cloud.app.ad.base.IAdCallback
import com.cloud.app.base.utils.DeviceID
import com.cloud.app.base.utils.HttpClient
import com.cloud.app.base.utils.SPUtils
import com.cloud.app.bean.MediationSiteUnitResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket

/** The ad task list. */
@RunWith(RobolectricTestRunner::class)
class AdMainActivityTest {

    @Before
    fun setUp() {
        AppHost.server
        SPUtils.getInstance().clear()
    }

    private fun launch(): AdMainActivity =
        Robolectric.buildActivity(AdMainActivity::class.java).setup().get()

    private fun loaded(): AdMainActivity =
        launch().also { a -> assertTrue(AppHost.runUntil { !a.loadingDialog.isShowing }) }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Lays the list out so it binds its rows, and returns the row at position. */
    private fun row(a: Activity, position: Int): View {
        val list = a.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun adShown(a: Activity, label: String): Boolean {
        val content = a.findViewById<ViewGroup>(android.R.id.content)
        return (0 until content.childCount).any { (content.getChildAt(it) as? TextView)?.text == label }
    }

    /** Taps the unit's task button and waits for its ad to play and close. */
    private fun playUnit(a: AdMainActivity, position: Int, label: String, countAfter: String) {
        row(a, position).findViewById<Button>(R.id.task_button).performClick()
        assertTrue(a.loadingDialog.isShowing)
        assertTrue(AppHost.runUntil { adShown(a, label) })
        assertTrue(AppHost.runUntil { text(a, R.id.tx_click_cout) == countAfter })
        assertFalse(a.loadingDialog.isShowing)
    }

    @Test
    fun listsUnitsBehindLoadingDialogAndKeepsOneUserId() {
        val from = AppHost.server.requests().size
        val a = launch()
        assertSame(a.loadingDialog, ShadowDialog.getLatestDialog())
        assertTrue(AppHost.runUntil { !a.loadingDialog.isShowing })
        assertTrue(AppHost.requestsSince(from).any { it.path == "/api/ad/unit/list" })
        assertEquals(3, a.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertEquals(
            listOf("CSJ reward", "CSJ full screen", "GDT reward"),
            (0..2).map { row(a, it).findViewById<TextView>(R.id.tx_name).text.toString() }
        )
        assertEquals("OAID: " + DeviceID.getCustomerOaId(), text(a, R.id.tx_oaId))

        val first = SPUtils.getInstance().getString("USER_ID")!!
        assertTrue(first.matches(Regex("[0-9a-f]{32}")))
        assertEquals(first, text(a, R.id.tx_user_id))
        a.findViewById<View>(R.id.btn_gen_user).performClick()
        val second = SPUtils.getInstance().getString("USER_ID")!!
        assertNotEquals(first, second)
        assertEquals(second, text(a, R.id.tx_user_id))
        // A later launch shows the stored id instead of generating one.
        assertEquals(second, text(launch(), R.id.tx_user_id))
    }

    @Test
    fun rewardedCloseCountsTheTapAndItsEcpm() {
        val a = loaded()
        assertEquals("0", text(a, R.id.tx_click_cout))
        val from = AppHost.server.requests().size
        playUnit(a, 0, "Reward video ad", "1")
        assertTrue(AppHost.requestsSince(from).any { it.path == "/api/ad/getMediationCodeByUnit?unitId=2" })
        assertEquals("1.5", text(a, R.id.tx_ecpm))
        assertEquals(1, SPUtils.getInstance().getInt("AD_CLICK_COUNT"))
        assertEquals(1.5f, SPUtils.getInstance().getFloat("AD_ECPM_COUNT"), 0.0001f)
    }

    @Test
    fun fullScreenAndGdtUnitsCountAndCountsSurviveRelaunch() {
        val a = loaded()
        playUnit(a, 1, "Full-screen video ad", "1")
        assertEquals("1.5", text(a, R.id.tx_ecpm))
        // GDT's stand-in pays an eCPM of 1200, so its share is 1.2.
        playUnit(a, 2, "Reward video ad", "2")
        assertEquals("2.7", text(a, R.id.tx_ecpm))

        val again = launch()
        assertEquals("2", text(again, R.id.tx_click_cout))
        assertEquals("2.7", text(again, R.id.tx_ecpm))
    }

    @Test
    fun unparseableCodeBodyClosesTheDialog() {
        val a = loaded()
        val from = AppHost.server.requests().size
        // The server answers an unknown unit with a 404 "not found" body, which fastjson rejects.
        a.onClick(MediationSiteUnitResponse().apply { id = "99" }, 0)
        assertTrue(a.loadingDialog.isShowing)
        assertTrue(AppHost.runUntil { !a.loadingDialog.isShowing })
        assertTrue(AppHost.requestsSince(from).any { it.path == "/api/ad/getMediationCodeByUnit?unitId=99" })
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals("0", text(a, R.id.tx_click_cout))
    }

    @Test
    fun codesThatEndWithoutARewardCloseTheDialog() {
        val a = loaded()
        // Unit 5's code fails to load, unit 6's code type is a banner, unit 7's has no network type.
        for (unit in listOf("5", "6", "7")) {
            a.onClick(MediationSiteUnitResponse().apply { id = unit }, 0)
            assertTrue(a.loadingDialog.isShowing)
            assertTrue(unit, AppHost.runUntil { !a.loadingDialog.isShowing })
        }
        assertEquals("未知应用", ShadowToast.getTextOfLatestToast())
        assertEquals("0", text(a, R.id.tx_click_cout))
    }

    @Test
    fun twoGdtRewardAdsInFlightEachPlayAndClose() {
        val a = loaded()
        val closes = mutableListOf<Map<String, Any?>>()
        val callback = object : IAdCallback {
            override fun onClick() {}
            override fun onClose(data: MutableMap<String, Any?>) { closes.add(data) }
            override fun onExposure(view: Any?) {}
            override fun onFail(code: Int?, msg: String?) {}
        }
        val gdt = GDTAdApplication("1200000001")
        val params = AdShowParams().apply { codeId = "4000000001"; requestId = "104" }
        gdt.showRewardAd(a, params, callback)
        gdt.showRewardAd(a, params, callback)
        assertTrue(AppHost.runUntil { closes.size == 2 })
        assertEquals(listOf(true, true), closes.map { it["isReward"] })
    }

    @Test
    fun failedListRequestToastsAndClosesTheDialog() {
        val port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:$port")
        try {
            val a = launch()
            assertTrue(AppHost.runUntil { ShadowToast.getTextOfLatestToast() != null })
            assertTrue(ShadowToast.getTextOfLatestToast().contains("$port"))
            assertFalse(a.loadingDialog.isShowing)
            assertNull(a.findViewById<RecyclerView>(R.id.recycler_view).adapter)
        } finally {
            System.setProperty(HttpClient.SERVER_PROPERTY, AppHost.server.baseUrl())
        }
    }
}
