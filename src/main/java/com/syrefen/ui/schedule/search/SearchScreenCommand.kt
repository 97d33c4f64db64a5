package com.syrefen.ui.schedule.search

import android.content.Context
import android.view.View
import com.syrefen.flow.ViewKey
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * The schedule search of an event, opened from the schedule at [date].
 */
@Parcelize
data class SearchScreenCommand(
    val eventId: Long,
    val date: Date,
) : ViewKey {

    override fun createView(context: Context): View =
        ScheduleSearchView(context).also { it.model = ScheduleSearchViewModel(eventId) }

    override fun toString(): String = "ScheduleSearch"
}
