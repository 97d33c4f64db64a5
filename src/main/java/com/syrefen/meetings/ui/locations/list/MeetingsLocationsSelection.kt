/*
 * Declares the location picker's four states, with two kinds of error.
 */
package com.syrefen.meetings.ui.locations.list

/**
 * The location picker's states.
 */
interface MeetingsLocationsSelection {
    enum class State {
        LOADING,
        SUCCESS,
        SERVER_ERROR,
        LOADING_ERROR,
    }
}
