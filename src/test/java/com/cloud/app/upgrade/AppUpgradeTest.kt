/*
 * Drives the app upgrade through its channel. "upload" passes an APK URL on the stub server and a
 * version, and progress returns to Dart as "onDownload" calls whose argument map holds "statue"
 * and "progress". events reads those recorded calls after skipping the first `from` of them, so a
 * test can look only at what followed a given point. setUp clears the static
 * AppUpdateUtils.downloadListener before building the activity.
 */
package com.cloud.app.upgrade

import android.content.Intent
import com.cloud.app.AppHost
import com.cloud.app.activity.FlutterMainActivity
import io.flutter.embedding.engine.dart.DartExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Files
import java.nio.file.Paths

/**
 * The app update through the flutter_app_upgrade_plugs channel, with the progress Dart receives.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpgradeTest {
    private val channel = "flutter_app_upgrade_plugs"
    /**
     * This is the file the stub server serves, read here so the downloaded copy can be compared
     * byte for byte.
     */
    private val apk = Files.readAllBytes(Paths.get("stubs/server/data/download/app-release.apk"))
    private lateinit var dart: DartExecutor

    @Before
    fun setUp() {
        AppUpdateUtils.downloadListener = null
        dart = Robolectric.buildActivity(FlutterMainActivity::class.java).setup().get().flutterEngine.dartExecutor
    }

    private fun upload(name: String, version: String) =
        dart.send(channel, "upload", mapOf("appUrl" to AppHost.server.baseUrl() + "/download/$name", "version" to version))

    private fun events(from: Int = 0): List<Map<*, *>> =
        dart.invocations(channel).drop(from).onEach { assertEquals("onDownload", it.method) }.map { it.arguments as Map<*, *> }

    private fun statues(from: Int = 0) = events(from).map { it["statue"] }

    @Test
    fun uploadDownloadsApkWithRisingProgress() {
        upload("app-release.apk", "1.0.1")
        assertTrue(AppHost.runUntil { "complete" in statues() })
        val events = events()
        assertEquals(mapOf("statue" to "start", "progress" to 0), events.first())
        assertEquals(mapOf("statue" to "complete", "progress" to 100), events.last())
        val ing = events.drop(1).dropLast(1)
        assertTrue(ing.size > 1 && ing.all { it["statue"] == "ing" })
        val progress = ing.map { it["progress"] as Int }
        // A list that equals its sorted, de-duplicated self is strictly rising: 10, 55, 100
        // passes, and 10, 10, 100 fails.
        assertEquals(progress.sorted().distinct(), progress)
        assertEquals(100, progress.last())
        // Every file under filesDir is searched, so the check does not depend on the saved name or
        // folder.
        val files = RuntimeEnvironment.getApplication().filesDir.walk().filter { it.isFile }.toList()
        assertTrue(files.toString(), files.any { it.readBytes().contentEquals(apk) })
    }

    @Test
    fun badUrlReportsFail() {
        upload("missing.apk", "1.0.2")
        assertTrue(AppHost.runUntil { statues().size >= 2 })
        // Another second is let pass, so a late event would break the exact start, fail list.
        AppHost.runUntil(1000) { false }
        assertEquals(listOf("start", "fail"), statues())
    }

    @Test
    fun cancelReportsPauseAndStopsTheDownload() {
        upload("app-release.apk", "1.0.3")
        dart.send(channel, "cancel", null)
        AppHost.runUntil(3000) { false }
        assertEquals(listOf("start", "PAUSE"), statues())
    }

    @Test
    fun reDownloadBroadcastReportsReAndDownloadsAgain() {
        // UpdateService is created first; the broadcast action below is the package name followed
        // by app.re_download.
        Robolectric.buildService(UpdateService::class.java).create()
        upload("app-release.apk", "1.0.4")
        assertTrue(AppHost.runUntil { "complete" in statues() })
        val from = dart.invocations(channel).size

        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent(app.packageName + "app.re_download"))
        assertTrue(AppHost.runUntil { "complete" in statues(from) })
        assertEquals(listOf("re", "start"), statues(from).take(2))
    }
}
