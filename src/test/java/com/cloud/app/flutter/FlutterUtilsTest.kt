/*
 * Checks that FlutterUtils answers every call through MethodChannel.Result.success with a map of
 * code, message and data. It logs each callback of a local Result in call order and compares the
 * whole list once.
 */
package com.cloud.app.flutter

import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlutterUtilsTest {
    private val replies = mutableListOf<Any?>()
    private val result = object : MethodChannel.Result {
        override fun success(result: Any?) {
            replies += result
        }

        // error and notImplemented log marker strings, so a reply sent the wrong way shows up as a
        // mismatch in the list.
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
            replies += "error $errorCode"
        }

        override fun notImplemented() {
            replies += "notImplemented"
        }
    }

    @Test
    fun everyReplyIsASuccessMapOfCodeMessageAndData() {
        FlutterUtils.success(result, mapOf("transId" to "t1"))
        FlutterUtils.fail(result, "boom")
        // A numeric code becomes its string and a null message becomes empty: 40004 with null
        // gives code "40004" and message "".
        FlutterUtils.fail(result, 40004, null)
        FlutterUtils.fail(result, "E1", "bad")
        assertEquals(
            listOf(
                mapOf("code" to "0", "message" to "", "data" to mapOf("transId" to "t1")),
                mapOf("code" to "500", "message" to "boom", "data" to null),
                mapOf("code" to "40004", "message" to "", "data" to null),
                mapOf("code" to "E1", "message" to "bad", "data" to null)
            ),
            replies
        )
    }
}
