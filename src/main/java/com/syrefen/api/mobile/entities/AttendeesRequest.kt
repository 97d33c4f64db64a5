/*
 * Serializable request body listing attendees by their ids.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
internal data class AttendeesRequest(
    val attendeeIds: List<Long>,
)
