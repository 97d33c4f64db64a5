/*
 * Holds one time range, tied to its day by dayId.
 */
package com.syrefen.meetings.ui.intervals

import com.minyushov.adapter.f_2
import java.util.Date

data class Interval(val dayId: Long, val start: Date, val end: Date) : MeetingsIntervalsSettings.Row
