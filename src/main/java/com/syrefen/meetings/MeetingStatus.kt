package com.syrefen.meetings

/**
 * A meeting's state as shown next to an attendee (status row of AttendeeInfoView).
 */
enum class MeetingStatus {
    Active,
    Cancelled,
    Requested,
    Confirmed,
    Expired,
    NeedConfirmation,
}
