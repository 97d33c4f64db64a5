package com.syrefen.meetings.data

import java.util.Date

/**
 * A row of the meetings table; status is stored as the enum ordinal, dates as epoch millis.
 */
data class Meeting(
    val id: Long,
    val eventId: Long,
    val attendeeId: Long,
    val profileId: Long,
    val status: Status,
    val subject: String?,
    val startTime: Date?,
    val startTimeChanged: Boolean,
    val updatedDate: Date,
    val lastSeenDate: Date?,
    val locationId: Long?,
    val locationName: String,
    val locationTableName: String?,
    val locationChanged: Boolean,
) {
    /**
     * The stored statuses (the API's None is not stored), in the order my meetings list groups them:
     * the list's status icons and headers are chosen by ordinal 0 to 4.
     */
    enum class Status {
        NeedConfirmation,
        Confirmed,
        WaitConfirmation,
        Canceled,
        Finished,
    }
}

typealias MeetingEntity = Meeting
