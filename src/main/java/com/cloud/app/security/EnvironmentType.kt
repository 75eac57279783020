package com.cloud.app.security

/**
 * The environment type of device supported
 */
enum class EnvironmentType {
    /**
     * Returned when neither an emulator nor a virtual environment is found.
     */
    UNKNOWN,
    VIRTUAL,
    Emulator
    ;
}
