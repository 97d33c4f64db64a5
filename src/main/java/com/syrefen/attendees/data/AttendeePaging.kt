/*
 * Holds the paging settings shared by attendee lists and turns an event's name-order setting into
 * an item mapper.
 */
package com.syrefen.attendees.data

import androidx.paging.PagingConfig
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.ui.widget.AttendeeNameOrder

object AttendeePaging {

    private const val UPCOMING_PAGE_SIZE = 20

    private const val PREFETCH_DISTANCE = 50

    /**
     * Pages are numbered from 1, and the mediator falls back to this key when a refresh has no
     * anchor.
     */
    const val FIRST_PAGE_INDEX = 1

    /**
     * Pages are fetched 20 at a time with no placeholders; the unbounded initial load and max size
     * mean loaded pages are never dropped.
     */
    val pagingConfig = PagingConfig(
        pageSize = UPCOMING_PAGE_SIZE,
        prefetchDistance = PREFETCH_DISTANCE,
        enablePlaceholders = false,
        initialLoadSize = PagingConfig.MAX_SIZE_UNBOUNDED,
        maxSize = PagingConfig.MAX_SIZE_UNBOUNDED,
    )

    /**
     * The when has no else branch, so the widget's enum must have a case for each setting value
     * for this to compile.
     */
    fun createNameOrder(nameOrder: EventSettings.Settings.AttendeeNameOrder): AttendeeItemMapper {
        val order = when (nameOrder) {
            EventSettings.Settings.AttendeeNameOrder.FirstName -> AttendeeNameOrder.FirstName
            EventSettings.Settings.AttendeeNameOrder.LastName -> AttendeeNameOrder.LastName
        }
        return AttendeeItemMapper(order)
    }
}
