package com.cloud.app.bean

/**
 * 支持的分享类型
 */
enum class ShareMessageType {
    /**
     * These lowercase names are what name() returns; renaming one breaks name-based lookups.
     */
    media,//媒体消息
    text,//文字消息
    image,//图片消息
    webpage,//网页分享
    product,//商品分享
}
