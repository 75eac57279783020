/*
 * Data class holding a page link, title, description and optional thumbnail string.
 */
package com.cloud.app.bean

data class WebpageMessage(
    var webpageUrl: String,
    var title: String,
    var description: String,
    var thumbData: String?
)
