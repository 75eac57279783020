/*
 * Enumerates ad platforms, each carrying a fixed integer code and a display label; codes run 1 to
 * 10 in declaration order, so ordinal() + 1 equals getValue().
 */
package com.cloud.app.bean;

public enum AdPlatform {

    CSJ(1, "穿山甲"),
    GDT(2, "优量汇"),
    KS(3, "快手"),
    AD_MOB(4, "Google AdMob"),
    APPLOVIN(5, "Applovin"),
    AD_SCOPE(6, "AdScope"),
    BAIDU_MOB(7, "百度联盟"),
    K_LEVIN(8, "游可赢"),
    SIG_MOB(9, "Sigmob"),
    UNITY(10, "Unity")
    ;
    private final Integer value;
    private final String remark;
    AdPlatform(Integer value, String remark) {
        this.value = value;
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getValue() {
        return value;
    }
}
