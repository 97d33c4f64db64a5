/*
 * Row data for a meeting with a required date and location, each paired with a flag that
 * MeetingAdapter uses to highlight it as changed. Equality covers all six fields.
 */
package com.syrefen.attendees.ui.details.meetings

import com.minyushov.adapter.Identifiable
import java.util.Date

data class MeetingItem2(
    val id: Long,
    val subject: String?,
    val date: Date,
    val dateChanged: Boolean,
    val location: String,
    val locationChanged: Boolean
) : Identifiable {

    override fun toString(): String =
        "Item(id=$id, subject=$subject, date=$date, dateChanged=$dateChanged, location=$location, locationChanged=$locationChanged)"
}
