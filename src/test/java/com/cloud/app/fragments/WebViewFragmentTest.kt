/*
 * Checks that WebViewFragment, built with a page URL, puts a LinearLayout in its container whose
 * only child is a CustomerWebView. It also checks that the WebView held in its rl_web_view is
 * asked to load that URL. The second test recreates the activity and finds the restored fragment
 * by tag, to check that the page is loaded again.
 */
package com.cloud.app.fragments

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.cloud.app.R
import com.cloud.app.components.webview.CustomerWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** WebViewFragment shows its page inside an activity. */
@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {

    @Test
    fun showsThePageInItsOwnLayoutInsideTheActivity() {
        val page = "https://h5.example/fragment.html"
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // generateViewId gives the container an id that the transaction can target.
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val fragment = WebViewFragment(page)
        // commitNow runs the transaction at once, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()

        val root = fragment.requireView() as LinearLayout
        assertSame(container, root.parent)
        assertEquals(1, root.childCount)
        val customer = root.getChildAt(0) as CustomerWebView
        // The WebView is the first child of rl_web_view, and its shadow keeps the last URL given
        // to loadUrl.
        val web = customer.findViewById<ViewGroup>(R.id.rl_web_view).getChildAt(0) as WebView
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        assertEquals(1, container.childCount)
    }

    @Test
    fun recreatedActivityRestoresTheFragmentWithItsPage() {
        val page = "https://h5.example/fragment.html"
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The fragment is added by tag with no container; its view is read from the fragment
        // itself after recreate.
        controller.get().supportFragmentManager.beginTransaction().add(WebViewFragment(page), "web").commitNow()
        controller.recreate()
        val fragment = controller.get().supportFragmentManager.findFragmentByTag("web")!!
        val customer = (fragment.requireView() as LinearLayout).getChildAt(0) as CustomerWebView
        val web = customer.findViewById<ViewGroup>(R.id.rl_web_view).getChildAt(0) as WebView
        assertEquals(page, shadowOf(web).lastLoadedUrl)
    }
}
