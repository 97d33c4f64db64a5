package com.syrefen.meetings.ui

import java.util.Date

/**
 * The meeting time picked in the time-slot picker, handed back to the meeting details; [unchanged]
 * when the picker was left without a new choice.
 */
data class DateSelectedEvent(val date: Date, val unchanged: Boolean)
