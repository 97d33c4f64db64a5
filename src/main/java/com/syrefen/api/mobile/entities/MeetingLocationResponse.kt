package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

/**
 * The information about a meeting location received in a response.
 */
@Serializable
class MeetingLocationResponse(
    val id: Long? = null,
    val name: String,
    val tableName: String? = null
)
