/*
 * Runs the host's ad, alipay, wechat and OSS plugin channels from a FlutterMainActivity built by
 * Robolectric, sending each method call through the engine's DartExecutor and reading the reply it
 * returns. setUp resets shared static state before the activity is built: app info, an empty
 * DeviceInfo and OssPlugs.oss. Replies made off the main thread are first checked as not done,
 * then completed by AppHost.runUntil. Failures are compared with failure(), the map
 * FlutterUtils.fail builds from a message alone.
 */
package com.cloud.app.flutter.plugs

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.cloud.app.AppHost
import com.cloud.app.CloudApp
import com.cloud.app.activity.FlutterMainActivity
import com.cloud.app.base.BaseApp
import com.cloud.app.base.bean.DeviceInfo
import com.tencent.mm.opensdk.modelpay.PayResp
import io.flutter.embedding.engine.dart.DartExecutor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uni.nuoya88.wxapi.WXPayEntryActivity
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import com.tencent.mm.opensdk.channel.a.b as WxChecksum

/**
 * The plugins of the Flutter host, called the way Dart calls them.
 */
@RunWith(RobolectricTestRunner::class)
class FlutterPlugsTest {
    private lateinit var activity: FlutterMainActivity
    private lateinit var dart: DartExecutor

    @Before
    fun setUp() {
        AppHost.loadAppInfo()
        BaseApp.deviceInfo = DeviceInfo()
        // OssPlugs.oss is static and outlives a test, so it is cleared along with the other shared
        // state.
        OssPlugs.oss = null
        activity = Robolectric.buildActivity(FlutterMainActivity::class.java).setup().get()
        dart = activity.flutterEngine.dartExecutor
    }

    /**
     * Same map FlutterUtils.fail(result, message) sends: code "500", the message and null data.
     */
    private fun failure(message: String) = mapOf("code" to "500", "message" to message, "data" to null)

    @Test
    fun adShowPlaysRewardOrFullScreenAdAndRepliesOnClose() {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Both codeType 1 and 3 are expected to cover the content with an ad view, and each runs
        // the full show, close and reply cycle.
        for ((codeType, codeId) in listOf(1 to "887000002", 3 to "887000003")) {
            val reply = dart.send("flutter_ad_plugs", "show", mapOf("appType" to 1, "codeType" to codeType,
                "appId" to "5000001", "codeId" to codeId, "requestId" to "r$codeType"))
            // The content frame holds only the Flutter view until the ad adds a second child, and
            // it is back to one child after the close.
            assertTrue("codeType $codeType shows", AppHost.runUntil { content.childCount > 1 })
            assertFalse("codeType $codeType replies only on close", reply.isDone)
            assertTrue(AppHost.runUntil { reply.isDone })
            val value = reply.value as Map<*, *>
            assertEquals("0", value["code"])
            assertEquals("", value["message"])
            // data comes as a JSON string rather than a map, so it is parsed; recordId echoes the
            // requestId that was sent.
            val data = JSON.parseObject(value["data"] as String)
            assertEquals("r$codeType", data.getString("recordId"))
            assertEquals(true, data.getBoolean("isReward"))
            assertEquals("pangle", data.getString("sdkName"))
            assertEquals(1500.0, data.getDouble("eCPM"), 0.0)
            assertEquals(1, content.childCount)
        }
    }

    @Test
    fun adShowRepliesFailureForUnusableParamsGoneActivityAndFailingDeviceCheck() {
        val args = mapOf("appType" to 1, "codeType" to 9, "appId" to "5000001", "codeId" to "887000002", "requestId" to "r1")
        // codeType 9 is answered at once with the parameter failure, before any ad is asked for.
        assertEquals(failure("参数异常"), dart.send("flutter_ad_plugs", "show", args).value)

        // The activity goes (a config change) before an appliance not yet set up arrives.
        val gone = dart.send("flutter_ad_plugs", "show", args + mapOf("codeType" to 1, "appId" to "5000002"))
        (activity.flutterEngine.plugins.get(AdPlugs::class.java) as AdPlugs).onDetachedFromActivityForConfigChanges()
        // Detaching for a config change answers the call that is still waiting on the activity
        // with the page-closed failure.
        assertTrue(AppHost.runUntil { gone.isDone })
        assertEquals(failure("页面已关闭"), gone.value)

        // No SIM here: with empty SIM cards forbidden, the check answers before any ad is asked for.
        CloudApp.appInfo.allowEmptySimCard = false
        assertEquals(failure("请插入手机卡"), dart.send("flutter_ad_plugs", "show", args + ("codeType" to 1)).value)
        // With a condition that never holds, runUntil just lets its 1500 budget pass; the child
        // count below then shows that no ad view was added after the refusal.
        AppHost.runUntil(1500) { false }
        assertEquals(1, activity.findViewById<ViewGroup>(android.R.id.content).childCount)
    }

    @Test
    fun alipayAuthLoginRunsAuthTaskOnWorkerAndRepliesOnMainThread() {
        // An empty authInfo is refused without waiting, and the message names the field.
        assertEquals(failure("参数错误[authInfo不能为空]"),
            dart.send("flutter_alipay_plugs", "authLogin", mapOf("authInfo" to "")).value)

        val looper = shadowOf(Looper.getMainLooper())
        // Draining the main looper first makes isIdle below reflect only work posted after this
        // send.
        looper.idle()
        val reply = dart.send("flutter_alipay_plugs", "authLogin",
            mapOf("authInfo" to "apiname=com.alipay.account.auth&app_id=2021000000000000&scope=kuaijie"))
        // The worker's answer waits for the main looper.
        val deadline = System.currentTimeMillis() + 20_000
        // Sleeps while the looper stays idle and the reply is open, so the loop ends once the
        // worker posts its answer (or after 20 s). If the reply is still open at that point, the
        // answer is only delivered on the main thread.
        while (looper.isIdle && !reply.isDone && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertFalse(reply.isDone)
        assertTrue(AppHost.runUntil { reply.isDone })
        val value = reply.value as Map<*, *>
        assertEquals("0", value["code"])
        assertEquals("4000", (value["data"] as Map<*, *>)["resultStatus"])
    }

    @Test
    fun wechatDoPayAndOauthReplyTrue() {
        val pay = dart.send("flutter_wechat_plugs", "doPay", mapOf("partnerId" to "1900000109", "prepayId" to "wx2014",
            "packageValue" to "Sign=WXPay", "nonceStr" to "n0", "timeStamp" to "1412000000", "sign" to "s0"))
        // doPay and oauth are read at once: both reply true, with no payment or login result in
        // the reply.
        assertEquals(true, pay.value)
        assertEquals(true, dart.send("flutter_wechat_plugs", "oauth", null).value)
    }

    /**
     * The intent WeChat sends back after a payment, with the extras the SDK's handleIntent checks.
     */
    private fun payResultIntent(resp: PayResp): Intent {
        val extras = Bundle()
        // PayResp writes its fields, errCode and errStr among them, into the bundle that becomes
        // the intent's extras.
        resp.toBundle(extras)
        // content, sdkVersion and appPackage are held in locals because each goes into its own
        // extra and also into the checksum extra, and the two must agree.
        val content = "weixin://sendresp"
        val sdkVersion = 0x27000D00
        val appPackage = "com.tencent.mm"
        return Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity::class.java).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", sdkVersion)
            .putExtra("_mmessage_appPackage", appPackage)
            .putExtra("_mmessage_checksum", WxChecksum.a(content, sdkVersion, appPackage))
    }

    @Test
    fun payEntryForwardsPayResultToDartAndFinishes() {
        val ok = Robolectric.buildActivity(WXPayEntryActivity::class.java, payResultIntent(PayResp().apply { errCode = 0 }))
            .setup().get()
        assertTrue(ok.isFinishing)
        val failed = Robolectric.buildActivity(WXPayEntryActivity::class.java,
            payResultIntent(PayResp().apply { errCode = -1; errStr = "支付失败" })).setup().get()
        assertTrue(failed.isFinishing)

        val calls = dart.invocations("flutter_wechat_plugs")
        // Results reach Dart on the wechat channel in the order the activities ran; the failure
        // call carries errCode as code and errStr as errorMsg.
        assertEquals(listOf("onWeiXinPaySuccess", "onWeiXinPayFail"), calls.map { it.method })
        assertEquals(mapOf("code" to -1, "errorMsg" to "支付失败"), calls[1].arguments)
    }

    @Test
    fun ossUploadsBytesAndFileAndRepliesObjectUrl() {
        val day = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val domain = CloudApp.appInfo.ossConfig.bucketDomain
        val bytes = "avatar bytes".toByteArray()
        val file = File(activity.filesDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // Each case pairs the call's arguments with the expected key prefix and the bytes expected
        // at the returned URL. Bytes with ossPath "avatar" go under "avatar/", while a file path
        // gets no prefix.
        for ((args, expected) in listOf(
            mapOf("dataBytes" to bytes, "ossPath" to "avatar") to Pair("avatar/", bytes),
            mapOf("filePath" to file.path) to Pair("", file.readBytes())
        )) {
            val method = if ("dataBytes" in args) "singleUploadBytes" else "singleUploadPath"
            val reply = dart.send("flutter_oss_plugs", method, args)
            // The upload runs off the main thread; the answer waits for the main looper.
            assertFalse(method, reply.isDone)
            assertTrue(AppHost.runUntil { reply.isDone })
            val value = reply.value as Map<*, *>
            assertEquals(method, "0", value["code"])
            val url = value["data"] as String
            // \\Q and \\E quote the domain and path so their dots match literally, and then 32
            // lowercase hex digits end the key. An example is
            // <domain>/application/1001/<day>/avatar/ followed by 32 hex digits.
            assertTrue(url, Regex("\\Q$domain/application/1001/$day/${expected.first}\\E[0-9a-f]{32}").matches(url))
            // Reading the returned URL must give back exactly the uploaded bytes, so the object
            // was stored where the URL points.
            assertArrayEquals(method, expected.second, URL(url).readBytes())
        }
    }

    @Test
    fun ossRepliesFailureWithoutOssConfig() {
        // With the config gone the client cannot be set up, and the failure is read without
        // waiting.
        CloudApp.appInfo.ossConfig = null
        assertEquals(failure("客户端初始失败"),
            dart.send("flutter_oss_plugs", "singleUploadBytes", mapOf("dataBytes" to byteArrayOf(1))).value)
    }
}
