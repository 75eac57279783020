/*
 * Checks WechatUtils against the WeChat open SDK with no WeChat app present, so every register and
 * send is declined and can be counted from the SDK's log lines. setUp clears the private static
 * mInstance by reflection, so getInstance builds and registers a fresh instance in each test. It
 * also fixes appId and collects exceptions from any thread through a default handler that tearDown
 * puts back. The thumbnail test swaps the private mWXApi for a dynamic proxy that records each
 * SendMessageToWX.Req before passing every call on to the SDK object.
 */
package com.cloud.app.utils

import android.app.Application
import android.graphics.Bitmap
import com.alibaba.fastjson.JSONObject
import com.cloud.app.AppHost
import com.cloud.app.bean.ShareInfo
import com.cloud.app.bean.ShareMessageType
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class WechatUtilsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val uncaught = mutableListOf<Throwable>()
    /**
     * This is read when the test instance is made, before setUp replaces it, so tearDown can
     * restore the runner's handler.
     */
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        // set(null, null) is used because the field is static and there is no receiver object.
        WechatUtils::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        WechatUtils.appId = "wxstub0000000001"
        // The list is synchronized because the handler may run on worker threads while the test
        // thread reads the list.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(uncaught) { uncaught += e } }
        // As on a device: an unreadable image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
    }

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }

    private fun share(type: ShareMessageType, data: Map<String, Any?>) = ShareInfo(type, JSONObject(data))

    @Test
    fun registersAppAndSharesLoginAndMiniProgramGoToTheSdkAndUnsupportedTypesToast() {
        val wechat = WechatUtils.getInstance(app)
        assertNotNull(wechat.getWXApi())
        // The first getInstance registers the app; the SDK declines it: no WeChat app here.
        assertEquals(1, ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").count { it.msg.startsWith("register app failed") })

        wechat.shareToSession(share(ShareMessageType.text, mapOf("text" to "hello")))
        wechat.shareToTimeline(share(ShareMessageType.text, mapOf("text" to "hello")))
        // One webpage share has no thumbData and the next has a thumbData string that names no
        // file here; neither may throw.
        wechat.shareToSession(
            share(ShareMessageType.webpage, mapOf("webpageUrl" to "https://example.com/a", "title" to "t", "description" to "d"))
        )
        wechat.shareToTimeline(
            share(ShareMessageType.webpage, mapOf("webpageUrl" to "https://example.com/a", "title" to "t", "description" to "d", "thumbData" to "base64iVBORw0KGgo="))
        )
        wechat.login()
        wechat.launchMiniProgram("gh_stub0001", "pages/index/index")
        // A condition that never holds lets a second pass, so work posted off the test thread can
        // finish or fail before uncaught is read.
        AppHost.runUntil(1_000) { false }
        assertEquals(emptyList<Throwable>(), synchronized(uncaught) { uncaught.toList() })
        // Each of the six requests reached the SDK, which declines it: no WeChat app here.
        assertEquals(6, ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").count { it.msg.startsWith("sendReq failed") })

        // media is answered with a toast, and the image share toasts its failure because the
        // missing path gives no bitmap.
        wechat.shareToSession(share(ShareMessageType.media, mapOf()))
        assertEquals("暂不支持该操作", ShadowToast.getTextOfLatestToast())
        wechat.shareToSession(share(ShareMessageType.image, mapOf("imagePath" to "/no/such/image.png")))
        assertEquals("分享图片失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun webpageShareKeepsASmallThumbnail() {
        val wechat = WechatUtils.getInstance(app)
        // The real SDK still gets each call; the proxy only records what it was handed.
        val field = WechatUtils::class.java.getDeclaredField("mWXApi").apply { isAccessible = true }
        val sdk = field.get(wechat) as IWXAPI
        val sent = mutableListOf<SendMessageToWX.Req>()
        field.set(wechat, Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
            if (m.name == "sendReq") sent += args[0] as SendMessageToWX.Req
            // args is null for a method with no parameters, so an empty array is spread instead.
            m.invoke(sdk, *(args ?: arrayOf()))
        })
        val thumb = File(app.cacheDir, "thumb.png")
        // This writes a 120x90 PNG to disk for thumbData to point at.
        thumb.outputStream().use { Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        wechat.shareToSession(
            share(ShareMessageType.webpage, mapOf("webpageUrl" to "https://example.com/a", "title" to "t", "description" to "d", "thumbData" to thumb.path))
        )
        // runUntil allows up to 5 s for the share to reach sendReq through the proxy.
        assertTrue(AppHost.runUntil(5_000) { sent.isNotEmpty() })
        assertTrue(sent[0].message.thumbData?.isNotEmpty() == true)
    }
}
