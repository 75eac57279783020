package com.cloud.app.components.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.cloud.app.activity.H5Activity
import com.cloud.app.activity.H5Params
import com.cloud.app.ad.AdApplicationFactory
import com.cloud.app.ad.IAdApplianceCallback
import com.cloud.app.ad.base.AdCodeType
import com.cloud.app.ad.base.AdNetworkType
import com.cloud.app.ad.base.AdShowParams
import com.cloud.app.ad.base.BaseAdAppliance
import com.cloud.app.ad.base.IAdCallback
import com.cloud.app.base.ext.makeCall
import com.cloud.app.base.utils.Constant
import com.cloud.app.base.utils.NetworkUtil
import com.cloud.app.base.utils.ValidUtils
import com.cloud.app.databinding.LayoutCustomerWebviewBinding
import java.lang.reflect.InvocationTargetException
import java.net.URL
import java.net.URLDecoder

class CustomerWebView : LinearLayout {

    /**
     * Holds the inflated layout; its webView and llEmptyView are the two children that
     * showErrorPage switches between.
     */
    private var binding:LayoutCustomerWebviewBinding
    /**
     * Last URL passed to loadUrl; refresh reloads this value, so it is empty until loadUrl is
     * first called.
     */
    private var url: String = ""
    private val appCacheDir: String = Constant.WebView.CACHE_DIR
    /**
     * Both shouldOverrideUrlLoading overloads, the string one and the request one, send the URL to
     * interceptRequest, so the bridge works whichever one the WebView calls; the other overrides
     * only defer to the base class.
     */
    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return interceptRequest(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            super.onReceivedError(view, request, error)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return interceptRequest(view, request.url.toString())
        }
    }
    /**
     * An empty WebChromeClient subclass, so chrome events get the default handling.
     */
    private val chromeClient: WebChromeClient = object : WebChromeClient() {}

    constructor(context: Context) : super(context){
        // Inflates without attaching, then adds the root explicitly as the child of this layout
        // before the settings are applied.
        binding = LayoutCustomerWebviewBinding.inflate(LayoutInflater.from(context),this,false)
        addView(binding.root)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        binding = LayoutCustomerWebviewBinding.inflate(LayoutInflater.from(context),this,false)
        addView(binding.root)
        init()
    }

    private fun init(){
        initWebView()
    }

    private fun initWebView() {
        val webSettings: WebSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.setDatabasePath(appCacheDir)
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.allowFileAccess = true
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        webSettings.setLoadWithOverviewMode(true)
        // Applied by reflection; when the hidden class or method is absent the exception is caught
        // and printed, and setup continues.
        setPageCacheCapacity(webSettings)
        webSettings.enableSmoothTransition()
        webSettings.setDisplayZoomControls(false)
        //Allow mixed HTTP/HTTPS content in compatibility mode
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        binding.webView.webViewClient = webViewClient
        binding.webView.webChromeClient = chromeClient
    }

    /**
     *  Browsing web page
     *
     * @param url web page link
     */
    fun loadUrl(url: String) {
        this.url = url
        refresh()
    }

    private fun setPageCacheCapacity(webSettings: WebSettings) {
        try {
            val classType = Class.forName("android.webkit.WebSettingsClassic")
            val setPageCacheCapacityMethod = classType.getMethod("setPageCacheCapacity", Int::class.java)
            // Invokes setPageCacheCapacity on the given settings object with the argument 5.
            setPageCacheCapacityMethod.invoke(webSettings, 5)
        } catch (e: ClassNotFoundException) {
            println("No such class: $e")
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
    }

    /**
     * @param method  JS method
     * @param data  parameter
     */
    fun loadJsMethod(method: String, data: String) {
        // With valid data the JS function gets one string argument, otherwise it is called with
        // none; ValidUtils decides what counts as valid.
        if (ValidUtils.isValid(data)) {
            // Escape the argument so it stays inside the single-quoted JS string
            val escapedData = data.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
            // Example: method cb and data it's become javascript:cb('it\'s'), so a quote inside
            // data cannot close the string early.
            val jsUrl = String.format("javascript:%s('%s')", method, escapedData)
            binding.webView.loadUrl(jsUrl)
        } else {
            val jsUrl = String.format("javascript:%s()", method)
            binding.webView.loadUrl(jsUrl)
        }
    }

    /**
     * Obtain the web page title
     */
    fun getTitle(): String? {
        return binding.webView.title
    }

    /**
     * Refresh
     */
    fun refresh() {
        // The cache is cleared on every refresh, so each reload fetches the page again instead of
        // reusing cached content.
        binding.webView.clearCache(true)
        // When offline the stored URL is not loaded at all; the empty view stays until refresh is
        // called again while connected.
        if (!NetworkUtil.isConnected(context)) {
            showErrorPage(true)
        } else {
            showErrorPage(false)
            binding.webView.loadUrl(url)
        }
    }

    /**
     * Back
     */
    fun goBack() {
        binding.webView.goBack()
    }

    /**
     * Forward
     */
    fun goForward() {
        binding.webView.goForward()
    }

    /**
     * Can you back
     */
    fun canGoBack(): Boolean {
        return binding.webView.canGoBack()
    }

    /**
     * Can you go forward
     */
    fun canGoForward(): Boolean {
        return binding.webView.canGoForward()
    }

    /**
     * Show/Hide network retry pager
     */
    fun showErrorPage(showError: Boolean) {
        // Exactly one of the two views is visible at a time; GONE also removes the hidden one from
        // layout.
        if (showError) {
            binding.llEmptyView.visibility = View.VISIBLE
            binding.webView.visibility = View.GONE
        } else {
            binding.llEmptyView.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
        }
    }

    /**
     * Intercept jsbridge:// and tel: requests
     */
    private fun interceptRequest(webView: WebView, url: String): Boolean {
        if (url.startsWith("jsbridge://")) {
            // The current page URL supplies the origin for navigate_to and the token parameter;
            // java.net.URL throws if that page URL cannot be parsed.
            val rootUrl = URL(webView.url)
            var rootUri = rootUrl.protocol + "://" + rootUrl.host
            if (rootUrl.port > 0) {
                rootUri += ":" + rootUrl.port
            }
            //Parse query parameters
            var params: Map<String, String> = emptyMap()
            if (rootUrl.query != null) {
                val paramsString = rootUrl.query
                params = buildUrlParams(paramsString)
            }
            val authorization = params["token"]

            val aimUrl = URL(url.replace("jsbridge://", "http://"))
            val paramsString = aimUrl.query
            params = if (paramsString != null) buildUrlParams(paramsString) else emptyMap()
            val callback = params["callbackId"]

            val type = aimUrl.host

            // The cast requires the WebView to have been created with an Activity context.
            if (type.equals("navigate_close")) {
                (webView.context as Activity).finish()
            } else if (type.equals("navigate_login_refresh")) {
            } else if (type.equals("  navigate_loginout_refresh")) {
            } else if (type.equals("navigate_open_url")) {
                // Builds a browsable VIEW intent for the decoded url parameter; clearing component
                // and selector leaves resolution to the system, and NEW_TASK lets it start from a
                // non-activity context.
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(URLDecoder.decode(params["url"], "utf-8"))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                webView.context.startActivity(intent)
            } else if (type.equals("navigate_to")) {
                // The decoded path is appended to the current page origin, so path %2Fdetail on a
                // page with origin O opens O/detail in H5Activity.
                val targetUrl = rootUri + URLDecoder.decode(params["path"], "utf-8")
                H5Activity.goTo(webView.context, H5Params().apply { this.url = targetUrl })
            } else if (type.equals("navigate_Ad")) {
                // Missing parameters become empty strings, and if any of the four required ones is
                // empty nothing is shown; non-numeric platform or codeType turn into null through
                // toIntOrNull.
                val appId = params["appId"] ?: ""
                val code = params["code"] ?: ""
                val platform = params["platform"] ?: ""
                val codeType = params["codeType"] ?: ""
                val uid = params["uid"]
                if (appId.isEmpty() || code.isEmpty() || platform.isEmpty() || codeType.isEmpty()) {

                } else {
                    showAd(webView, AdShowParams().apply {
                        this.appId = appId
                        this.codeId = code
                        this.appType = platform.toIntOrNull()
                        this.codeType = codeType.toIntOrNull()
                        this.userId = uid
                    }, callback)
                }
            }
            return true
        } else if (url.startsWith("tel:")) {
            // tel: links go to makeCall with the whole URL and are not loaded by the WebView.
            makeCall(context, url)
            return true
        }
        // Returning false lets the WebView load every other URL itself.
        return false
    }

    /**
     * Shows a reward (codeType 1) or full-screen (codeType 3) ad the way AdPlugs does, and answers
     * the page's callbackId with the close payload.
     */
    private fun showAd(webView: WebView, params: AdShowParams, callbackId: String?) {
        // The Activity cast is needed both for the appliance lookup and for showing the ad.
        val activity = webView.context as Activity
        // A null codeType leaves code null, which matches neither check below, so no ad is shown.
        val code = params.codeType?.let { AdCodeType.valueOf(it) }
        val adCallback = object : IAdCallback {
            override fun onClick() {
            }

            // The close data map is serialised to JSON and passed as the single argument to the
            // page function named by callbackId; without a callbackId the page gets no reply.
            override fun onClose(data: MutableMap<String, Any>?) {
                callbackId?.let { loadJsMethod(it, JSONObject.toJSONString(data)) }
            }

            override fun onExposure(view: Any?) {
            }

            override fun onFail(code: Int?, msg: String?) {
            }
        }
        // The factory hands back the appliance through the value callback; a null appType passes
        // null as the network type, and errors are ignored.
        AdApplicationFactory.getInstance().getAppliance(activity, params.appType?.let { AdNetworkType.valueOf(it) },
            params.appId, object : IAdApplianceCallback {
                override fun <T : BaseAdAppliance?> value(appliance: T?) {
                    // At most one of these two checks matches, since code is a single enum value;
                    // other code types show nothing.
                    if (AdCodeType.REWARD_VIDEO == code) {
                        appliance?.showRewardAd(activity, params, adCallback)
                    }
                    if (AdCodeType.INTERSTITIAL_FULL == code) {
                        appliance?.showFullScreenAd(activity, params, adCallback)
                    }
                }

                override fun onError(errorMsg: String?) {
                }
            })
    }

    /**
     * Parse a query string into a map
     */
    private fun buildUrlParams(paramsString: String): Map<String, String> {
        // LinkedHashMap keeps keys in query order; a repeated key keeps the position of its first
        // occurrence but the value of its last.
        val params: MutableMap<String, String> = LinkedHashMap()
        if (paramsString.length == 0) {
            return params
        }
        // A query with no = or whose first = is at index 0 yields an empty map.
        if (paramsString.indexOf("=") > 0) {
            // Splits on & only when & appears after index 0; a=1&b=2=3&c gives a to 1 and b to
            // 2=3, and c is skipped for lacking =. Values are not decoded here, so callers run
            // URLDecoder on them.
            if (paramsString.indexOf("&") > 0) {
                for (param in paramsString.split("&")) {
                    // Pieces whose = is missing or first, such as =x, are skipped.
                    if (param.indexOf("=") > 0) {
                        val paramArray =
                            param.split("=", limit = 2)
                        params[paramArray[0]] = paramArray[1]
                    }
                }
            } else {
                // With no & after index 0 the whole string is one pair, so k=v gives k to v, and
                // &a=1 gives the key &a.
                val paramArray =
                    paramsString.split("=", limit = 2)
                params[paramArray[0]] = paramArray[1]
            }
        }
        return params
    }


}
