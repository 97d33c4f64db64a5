package com.syrefen.meetings.ui.interval

/**
 * The interval edit screen's states.
 */
interface MeetingsIntervalSelection {
    enum class State {
        LOADING,
        SUCCESS,
        ERROR,
    }
}
