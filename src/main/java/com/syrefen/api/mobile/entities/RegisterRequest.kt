/*
 * Registration payload for one event. Phone and email default to null when omitted, and the class
 * also supports Java serialization.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
public data class RegisterRequest(
    val eventId: Long,
    val firstName: String,
    val lastName: String,
    val phone: String? = null,
    val email: String? = null
) : java.io.Serializable
