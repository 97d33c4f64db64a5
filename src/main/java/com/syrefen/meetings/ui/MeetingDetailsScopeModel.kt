package com.syrefen.meetings.ui

import java.util.Date

/**
 * The meeting that the details screen edits, as the date and location pickers of its scope read it:
 * its place (no id for a place the user typed), its status and its date.
 */
class MeetingDetailsScopeModel(
    val meeting: Place?,
    val status: Status,
    val date: Date? = null,
) {
    data class Place(val id: Long?, val name: String)

    enum class Status {
        NEW,
        NEED_CONFIRMATION,
        CONFIRMED,
        CANCELED,
    }
}
