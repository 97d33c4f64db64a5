package com.syrefen.attendees

/**
 * What an attendee search looks for. The first searches locally, the others page through the API.
 */
enum class AttendeeSearchType {
    ChatAttendee,
    Attendee,
    Speaker,
    MeetingAttendee,
}
