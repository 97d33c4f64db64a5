/*
 * Serializable request body pairing a numeric event id and profile id with a string id.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
class ConfirmNotificationRequest(
    val eventId: Long,
    val profileId: Long,
    val id: String
)
