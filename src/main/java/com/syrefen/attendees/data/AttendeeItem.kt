/*
 * Carries one attendee row for list display: its event and locale, name parts, job details,
 * favorite flag, optional meeting status and the name order to render with.
 */
package com.syrefen.attendees.data

import com.syrefen.meetings.MeetingStatus
import com.syrefen.ui.widget.AttendeeNameOrder

data class AttendeeItem(
    val id: Long,
    val eventId: Long,
    val locale: String,
    val firstName: String?,
    val lastName: String?,
    val company: String?,
    val position: String?,
    val thumbnail: String?,
    val authorized: Boolean,
    val favorite: Boolean,
    val meeting: MeetingStatus?,
    val nameOrder: AttendeeNameOrder,
)
