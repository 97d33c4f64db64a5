/*
 * Row data for a location with an optional subject and date. Equality spans all four fields, and
 * toString labels it "Item".
 */
package com.syrefen.attendees.ui.details.meetings

import com.minyushov.adapter.Identifiable
import java.util.Date

data class LocationItem(
    val id: Long,
    val subject: String?,
    val date: Date?,
    val location: String
) : Identifiable {

    override fun toString(): String = "Item(id=$id, subject=$subject, date=$date, location=$location)"
}
