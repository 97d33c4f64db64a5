/*
 * Serializable request body holding a verification token; names default to null when omitted.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class OtpRegisterRequest(
    val verificationToken: String,
    val firstName: String? = null,
    val lastName: String? = null,
)
