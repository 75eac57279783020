package com.cloud.app.components.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.alibaba.fastjson.JSON
import com.cloud.app.AppHost
import com.cloud.app.R
import com.cloud.app.activity.H5Activity
import com.cloud.app.activity.H5Params
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.URLEncoder

/** The CustomerWebView bridge, inside H5Activity. */
@RunWith(RobolectricTestRunner::class)
class CustomerWebViewTest {

    /**
     * The page has a port and a token query, so navigate_to can be seen keeping the port and
     * dropping the query.
     */
    private val page = "http://h5.example:8080/app/index.html?token=t1"

    private fun open(url: String = page): H5Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), H5Activity::class.java)
            .putExtra(H5Activity.PARAMS_KEY, H5Params().apply { this.url = url })
        return Robolectric.buildActivity(H5Activity::class.java, intent).setup().get()
    }

    /**
     * web_view is the CustomerWebView itself, and the WebView inside it is the first child of
     * rl_web_view.
     */
    private fun customerOf(a: Activity) = a.findViewById<CustomerWebView>(R.id.web_view)
    private fun webViewOf(a: Activity) = a.findViewById<ViewGroup>(R.id.rl_web_view).getChildAt(0) as WebView
    /**
     * Calling the client directly means the return value tells whether the bridge took the URL
     * (true) or left it to the WebView (false).
     */
    private fun bridge(a: Activity, url: String): Boolean =
        shadowOf(webViewOf(a)).webViewClient.shouldOverrideUrlLoading(webViewOf(a), url)

    /**
     * Bridge parameters are URL-encoded so that their own ?, & and = survive as one value, such as
     * the b=1&c=2 query below.
     */
    private fun enc(s: String) = URLEncoder.encode(s, "utf-8")

    @Test
    fun bridgeOpensClosesAndDials() {
        val a = open()
        assertEquals(page, webViewOf(a).url)
        // An ordinary https page is not taken over.
        assertFalse(bridge(a, "https://h5.example/other.html"))

        // navigate_open_url passes the decoded URL to an ACTION_VIEW intent, leaving it to another
        // app.
        assertTrue(bridge(a, "jsbridge://navigate_open_url?url=" + enc("https://pay.example/a?b=1&c=2")))
        val view = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://pay.example/a?b=1&c=2", view.dataString)

        // navigate_to joins path to the current page's scheme, host and port, so a page on port
        // 8080 with path /shop/item?id=7 opens that path on port 8080 in a new H5Activity.
        assertTrue(bridge(a, "jsbridge://navigate_to?path=" + enc("/shop/item?id=7")))
        val to = shadowOf(a).nextStartedActivity
        assertEquals(H5Activity::class.java.name, to.component!!.className)
        @Suppress("DEPRECATION")
        val params = to.getSerializableExtra(H5Activity.PARAMS_KEY) as H5Params
        assertEquals("http://h5.example:8080/shop/item?id=7", params.url)

        assertTrue(bridge(a, "tel:123"))
        val dial = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:123", dial.dataString)

        assertFalse(a.isFinishing)
        assertTrue(bridge(a, "jsbridge://navigate_close"))
        assertTrue(a.isFinishing)
    }

    @Test
    fun builtInCodeWithOnlyAContextShowsThePage() {
        // Built with only a Context and outside H5Activity, the view still creates its inner
        // WebView with JavaScript on and loads the URL passed to loadUrl.
        val view = CustomerWebView(Robolectric.buildActivity(Activity::class.java).setup().get())
        view.loadUrl(page)
        val web = view.findViewById<ViewGroup>(R.id.rl_web_view).getChildAt(0) as WebView
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
    }

    @Test
    fun navigateToUsesTheOriginWithoutPortWhenThePageHasNone() {
        // The page has no port, so the origin is the scheme and host alone.
        val a = open("https://shop.example/a/b.html?token=t1")
        bridge(a, "jsbridge://navigate_to?path=" + enc("/c/d.html"))
        @Suppress("DEPRECATION")
        val params = shadowOf(a).nextStartedActivity.getSerializableExtra(H5Activity.PARAMS_KEY) as H5Params
        assertEquals("https://shop.example/c/d.html", params.url)
    }

    @Test
    fun offlineShowsTheEmptyViewUntilARefreshOnline() {
        val cm = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Set before open so that the first load already sees no network.
        shadowOf(cm).setActiveNetworkInfo(null)
        val a = open()
        val empty = a.findViewById<View>(R.id.ll_empty_view)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, webViewOf(a).visibility)
        // A null last URL shows that no load was attempted while offline, not just that the
        // WebView was hidden.
        assertNull(shadowOf(webViewOf(a)).lastLoadedUrl)

        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
        )
        // refresh checks connectivity again and, now online, swaps the views and loads the page
        // the activity was opened with.
        customerOf(a).refresh()
        assertEquals(View.GONE, empty.visibility)
        assertEquals(View.VISIBLE, webViewOf(a).visibility)
        assertEquals(page, shadowOf(webViewOf(a)).lastLoadedUrl)
    }

    @Test
    fun loadJsMethodEscapesItsArgument() {
        val a = open()
        // The argument goes inside single quotes, so quote, backslash, newline and carriage return
        // are escaped: it's becomes it\'s, and a newline becomes a backslash followed by n.
        customerOf(a).loadJsMethod("fn", "it's a \\ path\nnext\r")
        assertEquals("javascript:fn('it\\'s a \\\\ path\\nnext\\r')", shadowOf(webViewOf(a)).lastLoadedUrl)
        // An empty argument gives a call with no arguments, not fn('').
        customerOf(a).loadJsMethod("fn", "")
        assertEquals("javascript:fn()", shadowOf(webViewOf(a)).lastLoadedUrl)
    }

    @Test
    fun navigateAdShowsARewardAdAndAnswersThePageOnClose() {
        val a = open()
        val web = shadowOf(webViewOf(a))
        val query = "appId=5000001&platform=1&codeType=1&uid=u1&callbackId=cb1"
        val content = a.findViewById<ViewGroup>(android.R.id.content)
        // The ad shows as a TextView added to the activity's content and is found by its text.
        val adShown = { (0 until content.childCount).any { (content.getChildAt(it) as? TextView)?.text == "Reward video ad" } }

        // Without a code nothing is asked of the ad SDK and the page gets no answer.
        assertTrue(bridge(a, "jsbridge://navigate_Ad?$query"))
        // The bridge still returns true without a code, but a one-second wait shows no ad, and the
        // last load is still the page rather than a callback.
        AppHost.runUntil(1_000) { adShown() }
        assertFalse(adShown())
        assertEquals(page, web.lastLoadedUrl)

        // With a code and callbackId=cb1, closing the ad calls cb1 on the page with the result as
        // a JSON string.
        assertTrue(bridge(a, "jsbridge://navigate_Ad?code=887000002&$query"))
        assertTrue(AppHost.runUntil { adShown() })
        assertTrue(AppHost.runUntil { web.lastLoadedUrl.startsWith("javascript:cb1('") })
        // The payload is the text between javascript:cb1(' and ').
        val payload = JSON.parseObject(web.lastLoadedUrl.removePrefix("javascript:cb1('").removeSuffix("')"))
        assertEquals(true, payload["isReward"])
        assertEquals(1500.0, payload.getDouble("eCPM"), 0.0)
        assertEquals("pangle", payload["sdkName"])
        // adCloseTime is only checked for presence, since its value depends on when the ad closed.
        assertTrue(payload.containsKey("adCloseTime"))
    }
}
