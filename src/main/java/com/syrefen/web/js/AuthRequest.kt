/*
 * Holds an event id with its onSuccess and onError strings as one value.
 */
package com.syrefen.web.js

data class AuthRequest(
    val eventId: Long,
    val onSuccess: String,
    val onError: String,
)
