/*
 * Holds a decoded list of attendees for an event; items defaults to an empty list when the key is
 * absent.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class Attendees(
    val items: List<Item> = emptyList()
) {
    /**
     * Only id, eventId and locale are required; profile fields default to null and both flags to
     * false.
     */
    @Serializable
    data class Item(
        val id: Long,
        val eventId: Long,
        val locale: String,
        val firstName: String? = null,
        val lastName: String? = null,
        val company: String? = null,
        val position: String? = null,
        val region: String? = null,
        val division: String? = null,
        val department: String? = null,
        val thumbnail: String? = null,
        val authorized: Boolean = false,
        val hidden: Boolean = false,
    ) {
    }
}
