/*
 * Holds one selectable day in the days list, with its status.
 */
package com.syrefen.meetings.ui.intervals

import com.minyushov.adapter.f_2
import selection.Selectable
import java.util.Date

data class Day(val id: Long, val date: Date, val status: MeetingsIntervalsSettings.Status, override val isSelected: Boolean) : f_2, Selectable
