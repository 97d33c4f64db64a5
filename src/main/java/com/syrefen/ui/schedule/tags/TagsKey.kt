package com.syrefen.ui.schedule.tags

import android.content.Context
import android.view.View
import com.syrefen.flow.ViewKey
import kotlinx.parcelize.Parcelize

/**
 * The selection of the tags that filter the event's schedule, opened by the schedule's filter button.
 */
@Parcelize
data class TagsKey(val eventId: Long) : ViewKey {

    override fun createView(context: Context): View =
        TagsView(context).also { it.model = TagsSelectionModel(context, eventId) }

    override fun toString(): String = "ScheduleTags"
}
