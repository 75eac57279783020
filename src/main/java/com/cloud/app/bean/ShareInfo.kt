package com.cloud.app.bean

import com.alibaba.fastjson.JSONObject

/**
 * 分享数据
 */
data class ShareInfo (
    var type: ShareMessageType,
    var data: JSONObject
)
