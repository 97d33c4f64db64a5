/*
 * Serializable page of chat attendees, where Context carries the paging counts and items holds
 * that page's attendees, defaulting to an empty list when absent.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class ChatsAttendees(
    val context: Context,
    val items: List<Attendee> = emptyList()
) {

    @Serializable
    data class Context(
        val page: Int,
        val size: Int,
        val pages: Int,
        val totalRows: Int,
    )

    /**
     * Only id is required; every other attendee field falls back to null when missing from the
     * input.
     */
    @Serializable
    data class Attendee(
        val id: Long,
        val firstName: String? = null,
        val lastName: String? = null,
        val company: String? = null,
        val position: String? = null,
        val thumbnail: String? = null,
    )
}
