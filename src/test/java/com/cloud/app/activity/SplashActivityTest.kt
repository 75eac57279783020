/*
 * Exercises SplashActivity against the shared AppHost server, and in some tests against a
 * StubServer built from an edited copy of stubs/server/data. The flow under test runs as follows:
 * privacy sheet on first launch, OAID lookup with a fallback timer, the /api/app config request,
 * the device rules, the splash code and its ad report, and finally FlutterMainActivity. The tests
 * share preferences, BaseApp.deviceInfo, WechatUtils.appId, a system property holding the server
 * URL and an optional security manager. setUp resets the first three and tearDown restores the
 * last two. Requests are counted from an index taken before launch, because the shared server
 * keeps those of earlier tests.
 */
package com.cloud.app.activity

import android.Manifest
import android.app.Application
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import org.robolectric.RuntimeEnvironment
import com.alibaba.fastjson.JSON
import com.cloud.app.AppHost
import com.cloud.app.CloudApp
import com.cloud.app.R
import com.cloud.app.base.BaseApp
import com.cloud.app.base.bean.DeviceInfo
import com.cloud.app.base.utils.HttpClient
import com.cloud.app.base.utils.SPUtils
import com.cloud.app.stub.StubServer
import com.cloud.app.utils.WechatUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Path
import java.security.Permission
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The shared server lives across tests and records every request, so each test reads only the
     * paths that come after its own starting count.
     */
    private val server = AppHost.server

    @Before
    fun setUp() {
        // Clearing preferences makes every launch a first launch, unless agreedBefore writes the
        // consent flag and OAID back.
        SPUtils.getInstance().clear()
        BaseApp.deviceInfo = DeviceInfo()
        WechatUtils.appId = ""
        // Storage and phone-state permissions are granted before any launch, so every test runs
        // the flow with them already held.
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
    }

    @After
    fun tearDown() {
        // Removes the security manager that cancelExitsTheProcess installs; left in place, it
        // would turn a later System.exit in another test into an exception.
        System.setSecurityManager(null)
        // Points HttpClient back at the shared server after tests that redirected it to a
        // StubServer copy or to a closed port.
        System.setProperty(HttpClient.SERVER_PROPERTY, server.baseUrl())
    }

    /**
     * setup() takes the activity through create, start and resume before returning it.
     */
    private fun launch(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /** A later launch: consent given and an OAID cached. */
    private fun agreedBefore() {
        // The stored consent flag skips the privacy sheet, and a cached oa_id lets the config
        // request go out without the fallback wait.
        SPUtils.getInstance().put("IS_PRIVACY_AGREEMENT", true)
        SPUtils.getInstance().put("oa_id", "cached-oaid")
    }

    /**
     * Paths keep their query string, which is why checks compare against /api/app? and the full
     * packageName query, not just /api/app.
     */
    private fun paths(from: Int) = AppHost.requestsSince(from).map { it.path() }

    /** Runs block against a stand-in server on a copy of the data that edit changed first. */
    private fun <T> withServerData(edit: (Path) -> Unit, block: (StubServer) -> T): T {
        // Each call edits its own temporary copy, so stubs/server/data is never changed, and the
        // copy is deleted in finally.
        val data = Files.createTempDirectory("stub-data")
        Path.of("stubs/server/data").toFile().copyRecursively(data.toFile())
        edit(data)
        val server = StubServer(0, data).also { it.start() }
        try {
            // HttpClient takes its base URL from this property, so the redirect has to happen
            // before block launches anything; tearDown restores the property afterwards.
            System.setProperty(HttpClient.SERVER_PROPERTY, server.baseUrl())
            return block(server)
        } finally {
            server.stop()
            data.toFile().deleteRecursively()
        }
    }

    /**
     * This is a plain text replace: if old is not found, the file is written back unchanged and
     * the test runs against the default data.
     */
    private fun Path.replaceIn(name: String, old: String, new: String) =
        Files.writeString(resolve(name), Files.readString(resolve(name)).replace(old, new))

    @Test
    fun firstLaunchAgreeRunsConsentConfigSplashAdAndOpensMain() {
        // With no OAID provider the fallback uses ANDROID_ID, which is why this same value is
        // later expected both as oaId and in preferences.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "android-id-0001")
        CloudApp.token = "token-1"
        // The count is taken before launch so that paths(from) ignores requests left over from
        // earlier tests.
        val from = server.requests().size
        val splash = launch()

        assertTrue(AppHost.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val sheet = ShadowDialog.getLatestDialog()
        val web = sheet.findViewById<WebView>(R.id.content_web_view)
        // The sheet loads the privacy page for app 1001, the same id the report later sends as its
        // app_id header.
        assertEquals("https://api.example/api/app/privacy-protocol/1001", shadowOf(web).lastLoadedUrl)
        sheet.findViewById<Button>(R.id.btn_agree).performClick()
        assertTrue(SPUtils.getInstance().getBoolean("IS_PRIVACY_AGREEMENT"))

        // No OAID provider: the config waits for the 3 s fallback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_800))
        // idleFor only moves the looper's clock to 2.8 s, just short of the fallback. The
        // real-time sleep gives any background request time to reach the server, so an early
        // config request would show up in the next check.
        Thread.sleep(300)
        assertFalse(paths(from).any { it.startsWith("/api/app?") })
        assertTrue(AppHost.runUntil { paths(from).contains("/api/app?packageName=uni.nuoya88") })
        assertEquals("android-id-0001", BaseApp.deviceInfo.oaId)
        assertEquals("android-id-0001", SPUtils.getInstance().getString("oa_id"))

        val content = splash.findViewById<ViewGroup>(R.id.content_view)
        assertTrue(AppHost.runUntil { content.childCount > 0 })
        // deviceCode comes from the fetched config, which is stored under applicationConfig, and
        // the ad report later sends the same value as its device_code header.
        assertEquals(
            "stub-device-0001",
            JSON.parseObject(SPUtils.getInstance().getString("applicationConfig")).getString("deviceCode")
        )
        assertEquals(app.getString(R.string.app_name), CloudApp.appInfo.appName)
        // setUp cleared WechatUtils.appId, so this value can only have come from the config just
        // fetched.
        assertEquals("wxstub0000000001", WechatUtils.appId)
        // type=2 asks for splash codes; AdTypesTest shows that AdCodeType.valueOf(2) gives SPLASH.
        assertTrue(paths(from).contains("/api/ad/getMediationCodeByType?type=2"))

        // peekNextStartedActivity leaves the intent in place, so the next line can take it with
        // nextStartedActivity.
        assertTrue(AppHost.runUntil { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals(FlutterMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        assertTrue(AppHost.runUntil { paths(from).contains("/api/ad/data/report") })
        val report = AppHost.requestsSince(from).first { it.path() == "/api/ad/data/report" }
        assertEquals("POST", report.method())
        // The token header carries the CloudApp.token set at the start of this test.
        assertEquals("token-1", report.headers()["token"])
        assertEquals("stub-device-0001", report.headers()["device_code"])
        assertEquals("1001", report.headers()["app_id"])
        // The body holds the report fields as a JSON string under data, so it is parsed twice.
        val data = JSON.parseObject(JSON.parseObject(report.body()).getString("data"))
        assertEquals("101", data.getString("recordId"))
        assertEquals("pangle", data.getString("sdkName"))
    }

    @Test
    fun laterLaunchShowsNoSheetAndCachedOaidSkipsTheWait() {
        agreedBefore()
        val from = server.requests().size
        launch()
        // Past the 500 ms privacy delay only; the config request must not wait for the 3 s timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Polls in wall time for up to 5 s while the looper's clock stays at 600 ms, so a config
        // request that arrives here did not need the fallback timer.
        val deadline = System.currentTimeMillis() + 5_000
        while (!paths(from).any { it.startsWith("/api/app?") } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertTrue(paths(from).contains("/api/app?packageName=uni.nuoya88"))
        assertEquals("cached-oaid", BaseApp.deviceInfo.oaId)
        // Robolectric resets the latest dialog between tests, so null here means this launch
        // showed no sheet at all.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun cancelExitsTheProcess() {
        // checkPermission is overridden to allow everything else, since a plain SecurityManager
        // could refuse the test's own actions. Only exit is turned into an exception that carries
        // its status.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        val from = server.requests().size
        launch()
        assertTrue(AppHost.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_cancel).performClick()
        // The exit happens on a later looper turn, so runUntil with a condition that is never true
        // keeps running until the SecurityException comes out of it.
        val exit = assertThrows(SecurityException::class.java) { AppHost.runUntil(5_000) { false } }
        assertEquals("exit 0", exit.message)
        assertFalse(SPUtils.getInstance().getBoolean("IS_PRIVACY_AGREEMENT"))
        // Cancelling stores no consent and sends no config request.
        assertFalse(paths(from).any { it.startsWith("/api/app?") })
    }

    @Test
    fun deviceFailingARuleOpensMainWithoutAd() {
        // A copy of the server's data whose config forbids rooted devices, on a rooted device.
        withServerData({ it.replaceIn("apps.json", "\"allowRootDevice\": true", "\"allowRootDevice\": false") }) { strict ->
            ShadowBuild.setTags("release-keys,test-keys")
            agreedBefore()
            val splash = launch()
            assertTrue(AppHost.runUntil { shadowOf(app).peekNextStartedActivity() != null })
            assertTrue(BaseApp.deviceInfo.isRoot)
            assertEquals(FlutterMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            assertTrue(splash.isFinishing)
            // Only the config request reaches this server: when the root rule fails, there is no
            // splash code request and no ad report.
            assertEquals(listOf("/api/app?packageName=uni.nuoya88"), strict.requests().map { it.path() })
        }
    }

    /** Launches against data whose splash code reads code instead, and waits for main to open. */
    private fun opensMainWithSplashCode(code: String, then: (StubServer) -> Unit = {}) =
        withServerData({ it.replaceIn("codes.json", "\"codeId\": \"887000001\", \"codeType\": 2, \"networkType\": 1", code) }) {
            agreedBefore()
            val splash = launch()
            assertTrue(code, AppHost.runUntil { shadowOf(app).peekNextStartedActivity() != null })
            assertEquals(FlutterMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
            assertTrue(splash.isFinishing)
            then(it)
        }

    @Test
    fun splashCodeThatFailsToLoadOrNamesNoNetworkOpensMain() {
        // The ad SDK cannot load an empty code id: the failure is reported, then main opens.
        opensMainWithSplashCode("\"codeId\": \"\", \"codeType\": 2, \"networkType\": 1") { s ->
            assertTrue(AppHost.runUntil { s.requests().any { it.path() == "/api/ad/data/report" } })
            val report = s.requests().first { it.path() == "/api/ad/data/report" }
            assertEquals(40004, JSON.parseObject(JSON.parseObject(report.body()).getString("data")).getIntValue("errorCode"))
        }
        // Without networkType the entry names no ad network, and main still opens.
        opensMainWithSplashCode("\"codeId\": \"887000001\", \"codeType\": 2")
    }

    @Test
    fun configErrorStatusToastsAndKeepsTheCachedConfig() {
        // With apps.json reduced to {}, the config request comes back with an error status.
        withServerData({ Files.writeString(it.resolve("apps.json"), "{}") }) {
            agreedBefore()
            // This cached config, written before launch, must survive the failed request
            // untouched.
            SPUtils.getInstance().put("applicationConfig", "{\"appId\":1001}")
            val splash = launch()
            assertTrue(AppHost.runUntil { ShadowToast.getTextOfLatestToast() == "服务器异常,请稍候重试" })
            assertEquals("{\"appId\":1001}", SPUtils.getInstance().getString("applicationConfig"))
            assertNull(shadowOf(app).nextStartedActivity)
            assertFalse(splash.isFinishing)
        }
    }

    @Test
    fun failedConfigRequestToastsAndStays() {
        // Binding port 0 and closing the socket at once gives a local port that nothing listens
        // on, so the connection is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:$closedPort")
        agreedBefore()
        val splash = launch()
        assertTrue(AppHost.runUntil { ShadowToast.getTextOfLatestToast() == "网络错误" })
        // Runs the looper for another 500 ms, so a late move to main would still be caught by the
        // next assertions.
        AppHost.runUntil(500) { false }
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun virtualEnvironmentToastsAndFetchesNoConfig() {
        // Registering a second package under the app's own uid is what makes the activity report a
        // virtual environment.
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName, "com.example.cloner")
        agreedBefore()
        val from = server.requests().size
        val splash = launch()
        assertTrue(AppHost.runUntil { ShadowToast.getTextOfLatestToast() == "app版本过低" })
        // Gives any background config request time to arrive before asserting that none did.
        Thread.sleep(300)
        assertTrue(paths(from).none { it.startsWith("/api/app?") })
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(splash.isFinishing)
    }
}
