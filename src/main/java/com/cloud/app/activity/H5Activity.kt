/*
 * Shows a web page in a WebView, configured by an H5Params object that goTo puts in the launching
 * intent's extras. onCreate reads the params back, styles the status bar, and then initView sets
 * the toolbar, title and URL. The back key steps back through the WebView's history before it
 * closes the activity.
 */
package com.cloud.app.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cloud.app.databinding.ActivityH5Binding
import com.gyf.immersionbar.ImmersionBar

class H5Activity : AppCompatActivity() {

    private lateinit var binding: ActivityH5Binding
    /**
     * Null when the intent has no extras or the value is not an H5Params; every later read handles
     * that null.
     */
    private var mParams: H5Params? = null

    companion object {
        const val PARAMS_KEY = "H5Params"
        fun goTo(context: Context, params: H5Params) {
            val intent = Intent(context, H5Activity::class.java)
            intent.putExtras(
                Bundle().apply {
                    // putSerializable requires H5Params to be Serializable so it can travel in the
                    // intent.
                    putSerializable(PARAMS_KEY, params)
                }
            )
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.extras?.let {
            // On API 33 and above the typed lookup is used. Older versions use the untyped call
            // with a safe cast, so a value of the wrong type gives null instead of throwing.
            mParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(PARAMS_KEY, H5Params::class.java)
            } else it.getSerializable(PARAMS_KEY) as? H5Params
        }
        binding = ActivityH5Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // With params, only the status font darkness is set, dark when the flag is null. Without
        // them, the status bar falls back to dark font on white.
        mParams?.let { it ->
            ImmersionBar.with(this)
                .statusBarDarkFont(it.darkFont ?: true)
                .init()
        } ?: run {
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(Color.WHITE)
                .init()
        }
        initView()
    }

    private fun initView() {
        binding.toolbar.visibility =
            if (mParams?.fullScreen == true) View.GONE else View.VISIBLE
        // Falls back to the URL when the title is null or empty. For example, a title of "" shows
        // the URL text in the bar.
        binding.tvTitle.text = if (TextUtils.isEmpty(mParams?.title ?: "")) mParams?.url else mParams?.title
        binding.tvCloseRight.visibility = View.GONE
        binding.tvBack.visibility = View.GONE
        // With no params or no URL this loads an empty string.
        binding.webView.loadUrl(mParams?.url ?: "")

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is always consumed here, so it never reaches the default handling that
        // would finish the activity directly.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }


    private fun goBack(){
        // Each press pops one history entry, and only when no history is left does the activity
        // finish.
        if (binding.webView.canGoBack()){
            binding.webView.goBack()
        }else{
            finish()
        }
    }
}
