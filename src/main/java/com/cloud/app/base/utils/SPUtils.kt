/*
 * Keeps app settings in one SharedPreferences file, SpConfig, behind typed put and get methods.
 * getInstance creates the single shared instance on first use, and init opens the file through
 * BaseApp.context, so that context must be set before the first call. Every write uses apply(), so
 * the new value is visible in memory at once while the disk write happens in the background. Lists
 * are stored as fastjson JSON strings under an ordinary string key.
 */
package com.cloud.app.base.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.cloud.app.base.BaseApp

/**
 * 客户端配置存储工具类
 */
class SPUtils {
    /**
     * Assigned once in init and used by every read and write.
     */
    private val sp: SharedPreferences

    fun put(key: String?, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    fun getString(key: String?): String? {
        // The empty default makes a missing key look the same as a stored empty string.
        return getString(key, "")
    }

    fun getString(key: String?, defaultValue: String?): String? {
        return sp.getString(key, defaultValue)
    }

    fun put(key: String?, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun getInt(key: String?): Int {
        // A stored -1 cannot be told apart from a missing key.
        return getInt(key, -1)
    }

    fun getInt(key: String?, defaultValue: Int): Int {
        return sp.getInt(key, defaultValue)
    }

    fun put(key: String?, value: Long) {
        sp.edit().putLong(key, value).apply()
    }

    fun getLong(key: String?): Long {
        return getLong(key, -1L)
    }

    fun getLong(key: String?, defaultValue: Long): Long {
        return sp.getLong(key, defaultValue)
    }

    fun put(key: String?, value: Float) {
        sp.edit().putFloat(key, value).apply()
    }

    fun getFloat(key: String?): Float {
        return getFloat(key, -1f)
    }

    fun getFloat(key: String?, defaultValue: Float): Float {
        return sp.getFloat(key, defaultValue)
    }

    fun put(key: String?, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String?): Boolean {
        return getBoolean(key, false)
    }

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return sp.getBoolean(key, defaultValue)
    }

    fun put(key: String?, values: Set<String?>?) {
        sp.edit().putStringSet(key, values).apply()
    }

    fun getStringSet(key: String?): Set<String?>? {
        return getStringSet(key, emptySet())
    }

    fun getStringSet(key: String?, defaultValue: Set<String?>?): Set<String>? {
        // Android does not allow the returned set to be modified; copy it before changing it.
        return sp.getStringSet(key, defaultValue)
    }

    fun put(key: String?, values: List<String?>?) {
        // The list becomes one JSON array string, so getString on this key returns the raw JSON
        // and a later put of a String replaces the list.
        val arrayUrls = JSONArray.toJSONString(values)
        sp.edit().putString(key, arrayUrls).apply()
    }

    fun getStringList(key: String?): List<String> {
        val arrayUrls = getString(key)
        // A missing or empty value gives an empty list; a value that is not a JSON array makes
        // parseArray throw.
        return if (TextUtils.isEmpty(arrayUrls)) emptyList() else JSONArray.parseArray(
            arrayUrls,
            String::class.java
        )
    }

    fun contains(key: String?): Boolean {
        return sp.contains(key)
    }

    fun remove(key: String?) {
        sp.edit().remove(key).apply()
    }

    fun clear() {
        sp.edit().clear().apply()
    }

    companion object {
        private const val FILE_SP_NAME = "SpConfig"
        private var mSPUtils: SPUtils? = null

        fun getInstance(): SPUtils {
                // The outer check skips locking once the instance exists; the inner check, made
                // under the lock, stops two racing threads from each creating one.
                if (mSPUtils == null) {
                    synchronized(SPUtils::class.java) {
                        if (mSPUtils == null) {
                            mSPUtils = SPUtils()
                        }
                    }
                }
                return mSPUtils!!
            }
    }

    init {
        sp = BaseApp.context.getSharedPreferences(FILE_SP_NAME, Context.MODE_PRIVATE)
    }
}
