package com.syrefen.meetings.ui

import java.util.Date

/**
 * A day of the event on which meetings can take place, from [start] to [end].
 */
data class MeetingDay(val id: Long, val date: Date, val start: Date, val end: Date)
