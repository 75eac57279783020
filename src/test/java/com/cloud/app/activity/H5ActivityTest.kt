/*
 * Drives H5Activity the way callers reach it. A plain host activity calls goTo, the intent it
 * starts is taken from the host's shadow, and that intent builds the H5Activity under test. The
 * tests then read the title text, the toolbar visibility and the WebView's last loaded URL from
 * the shown layout, and they send back key presses to see the web history walked before the
 * activity finishes.
 */
package com.cloud.app.activity

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.cloud.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** H5Activity.goTo and the page it shows. */
@RunWith(RobolectricTestRunner::class)
class H5ActivityTest {

    private val page = "https://h5.example/app/index.html"

    /** Starts H5Activity through goTo from another activity and builds the started intent. */
    private fun goTo(params: H5Params): H5Activity {
        // The host only has to be a running activity so that goTo has something to start from, and
        // nothing about its own content is checked.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        H5Activity.goTo(host, params)
        val intent = shadowOf(host).nextStartedActivity
        // Checking the target class first makes a wrong destination fail here, not later as a
        // confusing error while the intent is built.
        assertEquals(H5Activity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(H5Activity::class.java, intent).setup().get()
    }

    /**
     * The WebView has no id of its own and is found as the first child of rl_web_view.
     */
    private fun webViewOf(a: Activity) = a.findViewById<ViewGroup>(R.id.rl_web_view).getChildAt(0) as WebView

    /**
     * onKeyDown must return true for every back press, whether it steps the history back or
     * finishes the activity.
     */
    private fun back(a: Activity) =
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))

    @Test
    fun goToShowsThePageFullScreenWithTheUrlAsTitle() {
        // Only url and an empty title are set, so the defaults of H5Params decide full screen, and
        // the empty title falls back to the URL.
        val a = goTo(H5Params().apply { url = page; title = "" })
        assertEquals(page, a.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(View.GONE, a.findViewById<View>(R.id.toolbar).visibility)
        assertEquals(page, shadowOf(webViewOf(a)).lastLoadedUrl)
    }

    @Test
    fun givenTitleShowsInTheToolbarWhenNotFullScreen() {
        // The Boolean flags accept null; a null dark-font flag leaves the font dark.
        val a = goTo(H5Params().apply { url = page; title = "Shop"; fullScreen = false; darkFont = null })
        assertEquals("Shop", a.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.toolbar).visibility)
    }

    @Test
    fun backWalksTheWebHistoryThenFinishes() {
        val a = goTo(H5Params().apply { url = page })
        val web = shadowOf(webViewOf(a))
        // canGoBack is first true, so a back press calls goBack once and the activity stays open.
        // Then it is false, so the goBack count stays at 1 and the activity finishes.
        web.setCanGoBack(true)
        back(a)
        assertEquals(1, web.goBackInvocations)
        assertFalse(a.isFinishing)
        web.setCanGoBack(false)
        back(a)
        assertEquals(1, web.goBackInvocations)
        assertTrue(a.isFinishing)
    }
}
