package com.syrefen.auth.common.state

/**
 * The title and message of a sign-in screen, and the event's own "profile not found" text once
 * it is loaded.
 */
data class AuthState(
    val title: CharSequence,
    val message: CharSequence,
    val userNotFoundErrorMessage: String? = null
)
