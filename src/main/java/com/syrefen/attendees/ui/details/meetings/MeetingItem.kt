/*
 * Immutable row data for one meeting. Equality covers all four fields, and toString prints them
 * under the name Item.
 */
package com.syrefen.attendees.ui.details.meetings

import java.util.Date

import com.minyushov.adapter.f_2

data class MeetingItem(

    val id: Long,
    val subject: String?,
    val date: Date,
    val location: String

) : f_2 {

    override fun toString(): String =
        "Item(id=$id, subject=$subject, date=$date, location=$location)"
}
