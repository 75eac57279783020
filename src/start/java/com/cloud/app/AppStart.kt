package com.cloud.app

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.cloud.app.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.security.Permission

/**
 * The app's start in its host, Robolectric: Android's part only. It creates CloudApp, launches
 * SplashActivity, drives the main looper through the app's delays, taps the privacy sheet's
 * button given by -Dprivacy=agree|cancel (agree by default), and prints each screen and dialog
 * reached and the requests the stand-in server received, until the main screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private var lastScreen = ""

    @Test
    fun start() {
        val server = AppHost.server
        println("start: stand-in server at ${server.baseUrl()}")
        val app = RuntimeEnvironment.getApplication()
        println("start: application ${app.javaClass.name} created")
        // The user allows the storage and phone permissions when the system asks.
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission?) {
            }

            override fun checkExit(status: Int) {
                throw SecurityException("exit $status")
            }
        })
        val button = if (System.getProperty("privacy", "agree") == "cancel") R.id.btn_cancel else R.id.btn_agree
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var tapped = false
        var exited = false
        var reached = false
        try {
            reached = AppHost.runUntil(60_000) {
                val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                show(activity, dialog)
                if (!tapped && dialog != null) {
                    tapped = true
                    val view = dialog.findViewById<Button>(button)
                    println("start: tap \"${view.text}\"")
                    view.performClick()
                }
                val next = shadowOf(app).nextStartedActivity
                if (next != null) {
                    activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                        .setup().get()
                    show(activity, null)
                }
                activity !is SplashActivity
            }
        } catch (e: SecurityException) {
            println("start: the app exits the process (${e.message})")
            exited = true
        }
        System.setSecurityManager(null)
        if (!exited) {
            println(if (reached) "start: main screen ${activity.javaClass.simpleName} shows" else "start: main screen not reached")
        }
        printRequests()
    }

    private fun show(activity: Activity, dialog: Dialog?) {
        val root = dialog?.window?.decorView ?: activity.window.decorView
        val screen = (if (dialog != null) "dialog ${dialog.javaClass.simpleName}" else "screen ${activity.javaClass.simpleName}") +
            texts(root).joinToString(prefix = " [", postfix = "]") { "\"$it\"" }
        if (screen != lastScreen) {
            lastScreen = screen
            println("start: $screen")
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun printRequests() {
        AppHost.server.requests().forEach { println("start: server received ${it.method()} ${it.path()}") }
    }
}
