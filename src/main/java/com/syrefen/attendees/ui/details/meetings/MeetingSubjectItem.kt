package com.syrefen.attendees.ui.details.meetings

import com.minyushov.adapter.f_2

/**
 * Row data holding a meeting id and an optional subject line.
 */
data class MeetingSubjectItem(val id: Long, val subject: String?) : f_2 {

    override fun toString(): String = "Item(id=$id, subject=$subject)"
}
