package com.cloud.app.bean;

/**
 * @Desc 广告类型
 */

public enum AdPositionType {
    /**
     * Only these two placements exist, and a switch over this type must cover both.
     */
    REWARD,//激励广告
    INTERSTITIAL //插屏广告
}
