package com.syrefen.attendees.ui.pager

import android.content.Context
import com.syrefen.attendees.data.AttendeeItem
import com.syrefen.attendees.ui.details.AttendeeKey

/**
 * Where the attendee lists lead: a row opens its attendee's details in the flow of [context].
 */
class AttendeesRouter(private val context: Context) {

    fun openAttendee(attendee: AttendeeItem) {
        flow.a_2.c(context).e(AttendeeKey(attendee.eventId, attendee.id))
    }
}
