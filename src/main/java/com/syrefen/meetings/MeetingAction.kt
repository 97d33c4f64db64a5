package com.syrefen.meetings

/**
 * What the meeting details screen is opened for: a new invitation, a reply to one, or a change of
 * an arranged meeting.
 */
enum class MeetingAction {
    INVITE,
    REPLY,
    CHANGE,
}
