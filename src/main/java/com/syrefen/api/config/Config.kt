/*
 * Serializable config holding one supported-version string each for Android and iOS.
 */
package com.syrefen.api.config

import kotlinx.serialization.Serializable

@Serializable
internal data class Config(
    val supportedVersions: Versions
) {
    @Serializable
    data class Versions(
        val android: String,
        val ios: String
    )
}
