package com.syrefen.meetings.ui.date

/**
 * The time-slot picker's states, slot statuses and modes of showing the slots that cannot be taken.
 */
interface MeetingDateSelection {
    enum class State {
        LOADING,
        EMPTY,
        SUCCESS,
        SERVER_ERROR,
        LOADING_ERROR,
    }

    /**
     * A slot's status, in the order the picker's labels follow: free; taken by the meeting being
     * changed; the user is unavailable or has a meeting then; the other attendee is unavailable or
     * has a meeting then.
     */
    enum class Status {
        AVAILABLE,
        AVAILABLE_CURRENT_MEETING,
        UNAVAILABLE,
        BUSY,
        ATTENDEE_UNAVAILABLE,
        ATTENDEE_BUSY,
    }

    enum class UnavailableDates {
        HIDDEN,
        VISIBLE,
        ALWAYS_VISIBLE,
    }
}
