package com.cloud.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.cloud.app.R
import com.cloud.app.components.webview.CustomerWebView

/**
 * The url comes in through the constructor and is loaded once, when the view is created. The
 * system recreates the fragment through the empty constructor; the saved state gives the url back.
 */
class WebViewFragment(private var url: String = "") : Fragment() {

    private lateinit var webView: CustomerWebView
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.getString(URL_KEY)?.let { url = it }
        // The web view is built in code and added to the fragment's own LinearLayout.
        webView = CustomerWebView(view.context, null).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }

        (view as LinearLayout).addView(webView)
        webView.loadUrl(url)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(URL_KEY, url)
    }

    override fun onDestroy() {
        // Removes the web view from the layout it was added to, while that still exists.
        (view as LinearLayout?)?.removeView(webView)
        super.onDestroy()
    }

    companion object {
        private const val URL_KEY = "url"
    }
}
