/*
 * Data class wrapping one mutable text string, with generated equality and copy.
 */
package com.cloud.app.bean

data class TextMessage(var text: String)
