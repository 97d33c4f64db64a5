/*
 * Immutable attendee row data. Equality covers all four fields, and toString prints each of them
 * under the label "Item".
 */
package com.syrefen.attendees.ui.details.meetings

import com.minyushov.adapter.Identifiable

data class AttendeeItem(
    val id: Long,
    val subject: String?,
    val attendeeName: String,
    val attendeeImage: String?
) : Identifiable {

    override fun toString(): String =
        "Item(id=$id, subject=$subject, attendeeName=$attendeeName, attendeeImage=$attendeeImage)"
}
