/*
 * Converts between dp and pixels using the display density, and reports the screen size in dp.
 */
package com.cloud.app.base.utils

import android.content.Context

/**
 * 尺寸单位转换
 */
object PxUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    fun dp2px(context: Context, dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to nearest, e.g. 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    fun px2dp(context: Context, px: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (px / scale + 0.5f).toInt()
    }

    /**
     * 获取屏幕宽度，单位 dp
     */
    fun getScreenWidthDp(context: Context): Float {
        val density = context.resources.displayMetrics.density
        // A density of zero or less is treated as 1 to avoid dividing by it; the 0.5 is added but
        // not truncated, so 1080 px at density 3 returns 360.5.
        return context.resources.displayMetrics.widthPixels / (if (density <= 0f) 1f else density) + 0.5f
    }

    /**
     * 获取屏幕高度，单位 dp
     */
    fun getScreenHeightDp(context: Context): Float {
        val density = context.resources.displayMetrics.density
        return context.resources.displayMetrics.heightPixels / (if (density <= 0f) 1f else density) + 0.5f
    }
}
