package com.cloud.app.ad.base

/**
 * Lists ad formats, each with an integer code and a label. valueOf(Int) finds a format by linear
 * scan over the codes and returns null for an unknown code such as 0.
 */
enum class AdCodeType(val value:Int,val remark:String) {

    /**
     * 激励广告
     */
    REWARD_VIDEO(1, "激励"),

    /**
     * 开屏广告
     */
    SPLASH(2, "开屏广告"),

    /**
     * 插全屏广告
     */
    INTERSTITIAL_FULL(3, "插全屏广告"),

    /**
     * Banner
     */
    BANNER(4, "Banner"),

    /**
     * 信息流
     */
    DRAW(5, "信息流");

    companion object {
        fun valueOf(value: Int): AdCodeType? {
            for (type in AdCodeType.values()) {
                if (type.value == value) return type
            }
            return null
        }
    }

}
