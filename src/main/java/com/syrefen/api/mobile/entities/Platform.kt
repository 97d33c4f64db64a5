package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The client platform sent with social and SSO sign-in.
 */
@Serializable
enum class Platform {
    @SerialName("android") Android,
    @SerialName("ios") Ios,
}
