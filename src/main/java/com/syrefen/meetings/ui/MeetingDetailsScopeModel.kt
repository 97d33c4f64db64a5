package com.syrefen.meetings.ui

import java.util.Date

/**
 * The meeting that the details screen edits, as the date and location pickers of its scope read it:
 * its place (no id for a place the user typed), its status and its date. The details screen's Flow
 * scope keeps one under "meeting-details-scope:<attendee id>" while the details and their pickers
 * are open, so a choice made in a picker is there when the details are shown again; [loaded] once
 * the details have read the meeting (its event [eventId]) and the subject typed on them ([subject]);
 * [stored], the time and place of the meeting as read, against which the details mark a change.
 */
class MeetingDetailsScopeModel(
    var meeting: Place?,
    var status: Status,
    var date: Date? = null,
) {
    var eventId: Long = -1L
    var subject: String? = null
    var loaded: Boolean = false
    var stored: Pair<Date?, Place?>? = null

    data class Place(val id: Long?, val name: String)

    companion object {
        /** The name of the scope of the details with the attendee [attendeeId], which their pickers name too. */
        fun scopeName(attendeeId: Long) = "meeting-details-scope:$attendeeId"
    }

    enum class Status {
        NEW,
        NEED_CONFIRMATION,
        CONFIRMED,
        CANCELED,
    }
}
