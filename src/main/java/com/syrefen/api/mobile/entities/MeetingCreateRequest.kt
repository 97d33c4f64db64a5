package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

/**
 * Model of a request for creating a meeting with the location
 */
@Serializable
class MeetingCreateRequest(
    val userFromId: Long,
    val userToId: Long,
    val subject: String? = null,
    val placeInfo: MeetingLocationRequest
)
