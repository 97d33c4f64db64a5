/*
 * Models the request bodies for each sign-in method as data classes under one sealed interface.
 * Each class carries its own generated serializer. Optional fields default to null.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

/**
 * Encoding through the interface type hands each subclass to its own serializer, so no class
 * discriminator field is added to the output.
 */
@Serializable(AuthRequestSerializer::class)
sealed interface AuthRequest {

    @Serializable
    data class Pin(
        val pin: String,
        val captcha: Captcha? = null
    ) : AuthRequest

    @Serializable
    data class Quickstart(
        val token: String
    ) : AuthRequest

    @Serializable
    data class Login(
        val login: String,
        val password: String
    ) : AuthRequest

    @Serializable
    data class Social(
        val type: String,
        val token: String,
        val userId: String,
        val platform: Platform,
        val firstName: String? = null,
        val lastName: String? = null,
        val email: String? = null
    ) : AuthRequest

    @Serializable
    data class Gazprom(
        val code: String,
        val platform: Platform
    ) : AuthRequest
}
