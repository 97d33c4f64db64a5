package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

/**
 * The information about a meeting location.
 */
@Serializable
data class MeetingLocation(
    val id: Long? = null,
    val name: String? = null,
    val tableName: String? = null
)
