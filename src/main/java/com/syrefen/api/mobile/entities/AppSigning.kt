/*
 * Serializable models for app signing settings: an optional Android section holding keystore
 * credentials, and a separate file payload carrying encrypted content.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Android defaults to null, so input without that field still decodes.
 */
@Serializable
data class AppSigning(
    val android: Android? = null
) {

    @Serializable
    data class Android(
        val keystore: Keystore
    ) {

        @Serializable
        data class Keystore(
            @SerialName("keystore") val fileId: String,
            @SerialName("keystorePassword") val password: String,
            @SerialName("keystoreKeyAlias") val keyAlias: String,
            @SerialName("keystoreKeyPassword") val keyPassword: String
        )
    }

    @Serializable
    data class File(
        @SerialName("encryptedContent") val content: String
    )

}
