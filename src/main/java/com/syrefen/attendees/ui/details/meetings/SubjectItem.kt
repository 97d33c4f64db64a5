/*
 * Row data pairing an id with an optional subject. Equality uses both fields, and toString labels
 * it "Item".
 */
package com.syrefen.attendees.ui.details.meetings

import com.minyushov.adapter.Identifiable

data class SubjectItem(
    val id: Long,
    val subject : String?
) : Identifiable {

    override fun toString(): String = "Item(id=$id, subject=$subject)"
}
