/*
 * Holds one page's display settings. Every property is nullable and starts as null, and the class
 * implements Serializable.
 */
package com.cloud.app.bean

import java.io.Serializable

class ApplicationPage : Serializable{
    var id: Int? = null
    var name: String? = null
    var backgroundColor:String? = null
    var statusBarColor:String? = null
    var navigationBarColor:String? = null
    var fullScreen:Boolean? = null
    var statusBarDark:String? = null
    var components: String? = null
}
