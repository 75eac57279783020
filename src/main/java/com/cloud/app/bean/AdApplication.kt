/*
 * Holds an application's id, its ad platform and its ad positions.
 */
package com.cloud.app.bean

data class AdApplication(
    var id: String,
    var platform: AdPlatform,
    var positions: List<AdPosition>
)
