package com.syrefen.meetings.ui.intervals

import com.minyushov.adapter.f_2

/**
 * The availability settings screen: a day's state and the rows shown for the selected day.
 */
interface MeetingsIntervalsSettings {
    enum class Status {
        EMPTY,
        DEFAULT_FULL,
        FULL,
        CUSTOM,
    }

    /** A row of the selected day's list: its status, an action, an interval or the add item. */
    interface Row : f_2
}

/** The selected day's status row. */
data class DayStatusRow(val status: MeetingsIntervalsSettings.Status) : MeetingsIntervalsSettings.Row

/** The action offered for an empty day or a day taken whole by default. */
data class DayActionRow(val action: MeetingsIntervalsSettings.Status) : MeetingsIntervalsSettings.Row

/** The row that adds an interval to the selected day. */
object AddItem : MeetingsIntervalsSettings.Row
