/*
 * Immutable attendee row data; its data-class equality over all ten fields drives
 * AttendeeAdapter's content check, while id alone drives its identity check.
 */
package com.syrefen.catalogs.catalog.module

import com.syrefen.ui.widget.AttendeeNameOrder
import com.minyushov.adapter.f_2

data class AttendeeItem(
    val id: Long,
    val attendeeId: Long,
    val firstName: String?,
    val lastName: String?,
    val nameOrder: AttendeeNameOrder,
    val company: String?,
    val position: String?,
    val clickable: Boolean,
    val image: String?,
    val authorized: Boolean
) : f_2 {

    /**
     * Prints as "Item(...)" rather than the class name.
     */
    override fun toString() =
        "Item(id=$id, attendeeId=$attendeeId, firstName=$firstName, lastName=$lastName, nameOrder=$nameOrder, " +
            "company=$company, position=$position, clickable=$clickable, image=$image, authorized=$authorized)"
}
