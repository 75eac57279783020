package com.cloud.app.bean

/**
 * 小程序消息
 */
data class MiniProgramMessage (
    var webpageUrl: String?,
    var appId: String,
    var path: String,
    var withShareTicket: Boolean,
    var miniprogramType: Int,
    var media: MediaMessage
)
