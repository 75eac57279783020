package com.cloud.app.bean

/**
 * 小程序对应格式
 */
data class MediaMessage(
    var title: String,
    var description: String,
    var thumbData: String?,
)
