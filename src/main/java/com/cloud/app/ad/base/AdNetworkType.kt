/*
 * Lists ad networks, each with a numeric code and a label. valueOf(Int) scans them linearly and
 * returns null for codes outside 1 to 10, which getAppliance reports as an error.
 */
package com.cloud.app.ad.base

enum class AdNetworkType(val value:Int,val remark:String) {

    /**
     * 广告平台类型
     */
    CSJ(1, "穿山甲"),
    GDT(2, "优量汇"),
    KS(3, "快手"),
    AD_MOB(4, "Google AdMob"),
    APPLOVIN(5, "Applovin"),
    AD_SCOPE(6, "AdScope"),
    BAIDU_MOB(7, "百度联盟"),
    K_LEVIN(8, "游可赢"),
    SIG_MOB(9, "Sigmob"),
    UNITY(10, "Unity");

    companion object {
        fun valueOf(value: Int): AdNetworkType? {
            for (type in AdNetworkType.values()) {
                if (type.value == value) return type
            }
            return null
        }
    }

}
