/*
 * Pairs a one-time password with its verification token for serialization.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class AuthOtp(
    val otp: String,
    val verificationToken: String
)
