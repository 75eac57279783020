package com.cloud.app.base.utils

import android.text.TextUtils

/**
 * 判断内容是否有效
 */
object ValidUtils {

    /**
     * Collection 是否含有有效内容
     *
     * @param collection
     * @return true 表示有效， false 无效；
     */
    fun isValid(collection: Collection<*>?): Boolean {
        return if (collection != null && !collection.isEmpty()) {
            true
        } else {
            false
        }
    }

    /**
     * Collection 在 position 位置是否含有有效内容
     *
     * @param collection
     * @param position
     * @return true 表示有效， false 无效；
     */
    fun isValid(collection: Collection<*>?, position: Int): Boolean {
        // True whenever size > position. A negative position also passes.
        return if (collection != null && !collection.isEmpty() && collection.size > position) {
            true
        } else {
            false
        }
    }

    /**
     * Map 是否含有有效内容
     *
     * @param map
     * @return true 表示有效， false 无效；
     */
    fun isValid(map: Map<*, *>?): Boolean {
        return if (map == null || map.isEmpty()) {
            false
        } else {
            true
        }
    }

    /**
     * 判断字符串是否有值，如果有值，返回true，否则，返回false。
     *
     * @param str
     */
    fun isValid(str: String?): Boolean {
        return if (TextUtils.isEmpty(str)) {
            false
        } else {
            true
        }
    }

    /**
     * 判断对象是否存在
     *
     * @param obj
     */
    fun isValid(obj: Any?): Boolean {
        // Kotlin picks the overload by static type, so a String or collection typed as Any? lands
        // here and only null is rejected.
        return obj != null
    }
}
