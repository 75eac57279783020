package com.cloud.app.bean

/**
 * 图片消息体
 */
data class ImageMessage(
    var imagePath:String
)
