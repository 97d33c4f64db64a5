/*
 * Serializable question payload; replyTo may be omitted on decoding and then falls back to null.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
class CreateQuestionRequest(
    val sessionId: Long,
    val message: String,
    val anonymous: Boolean,
    val replyTo: Long? = null
)
