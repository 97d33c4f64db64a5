package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

/**
 * The information about a meeting location sent in a request.
 */
@Serializable
class MeetingLocationRequest (
    val id: Long? = null,
    val name: String,
    val isUserCreatedPlace: Boolean
)
