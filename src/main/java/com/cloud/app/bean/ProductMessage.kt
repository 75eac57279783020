package com.cloud.app.bean

/**
 * 商品消息
 */
data class ProductMessage(
    var id: String,
    var name: String,
    var mainPicture: String,
    var miniProgramPath: String?
)
