/*
 * Holds the detected environment type and, for emulators, the reported product string.
 */
package com.cloud.app.security

data class DeviceCheckResult(
    var environmentType: EnvironmentType = EnvironmentType.UNKNOWN,
    var product: String = ""
)
