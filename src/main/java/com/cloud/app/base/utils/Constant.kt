/*
 * Holds the API base URL and a private WebView cache directory path.
 */
package com.cloud.app.base.utils

import com.cloud.app.base.BaseApp

object Constant {
    const val BASE_API_URL = "https://api.shop.example"

    object WebView {

        /**
         * Evaluated on first access, so BaseApp.context must be set before then.
         */
        val CACHE_DIR: String = BaseApp.context.getDir("cache", 0).path

    }
}
