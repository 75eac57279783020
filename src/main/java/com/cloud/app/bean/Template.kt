/*
 * Serializable data class holding a title, resource id, description, class name, URL, type and
 * optional parameter map; each secondary constructor fills the fields it omits with 0, empty
 * strings and a null map.
 */
package com.cloud.app.bean

import java.io.Serializable

data class Template(
    var title: String,
    var res: Int,
    var describe: String,
    var clazz: String,
    var url: String,
    var type: Int,
    var params: Map<String, Any>?
) : Serializable {

    constructor(title: String, describe: String, clazz: String) : this(
        title,
        0,
        describe,
        clazz,
        "",
        0,
        null
    )

    constructor(title: String, res: Int, clazz: String) : this(
        title,
        res,
        "",
        clazz,
        "",
        0,
        null
    )

    constructor() : this(
        "",
        0,
        "",
        "",
        "",
        0,
        null
    )

}
