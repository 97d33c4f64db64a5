/*
 * Serializable page of attendees: paging context plus an attendee list read from the "items" key,
 * empty when that key is absent.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CatalogGroup(val context: Context, @SerialName("items") val attendees: List<Attendee> = emptyList()) {
    @Serializable
    data class Context(val pages: Int)

    /**
     * Fields with defaults may be missing from input and decode as null or false.
     */
    @Serializable
    data class Attendee(
        val id: Long,
        val firstName: String,
        val lastName: String,
        val company: String? = null,
        val position: String? = null,
        val thumbnail: String? = null,
        val authorized: Boolean = false,
        val hidden: Boolean = false
    )
}
