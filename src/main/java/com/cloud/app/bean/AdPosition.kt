/*
 * Describes one ad slot by its id and type.
 */
package com.cloud.app.bean

data class AdPosition(
    var id: String,
    var type: AdPositionType,
)
