/*
 * OTP request addressed either by email or by phone, encoded through a custom serializer.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable(with = AuthOtpRequestSerializer::class)
sealed interface AuthOtpRequest {

    @Serializable
    data class Email(val email: String) : AuthOtpRequest

    @Serializable
    data class Phone(val phone: String) : AuthOtpRequest
}
