package com.syrefen.attendees.ui.pager.common

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.syrefen.attendees.data.AttendeeItem
import com.syrefen.attendees.ui.details.chat.DispatchFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

/**
 * Loads one page for AttendeesPagingSource: it reads attendee rows at the page's offset, takes the
 * first emitted list, then takes the first emitted map of meeting statuses for those ids and
 * merges the two. Company and position are cut to their first line.
 */
internal suspend fun AttendeesPagingSource.data(page: Int, size: Int): List<AttendeeItem> {
    // Pages are 1-based: page 3 with size 20 gives offset 40, and page 1 gives 0.
    val offset = (page - 1) * size
    // A page of 0 or below would give a negative offset, so it is clamped to 0.
    val offsetLong = if (offset < 0) 0L else offset.toLong()
    val sizeLong = size.toLong()
    val pagingQuery = pageLoader.invoke(offsetLong, sizeLong)
    val query = pagingQuery.asFlow().mapToList(Dispatchers.IO)
    val attendees = collectFirstAndInvalidateOnNext(query)

    // Statuses are requested only for the ids on this page.
    val list = attendees.map { it.id }
    val statuses =
        collectFirstAndInvalidateOnNext(
            DispatchFlow(
                subject.statuses(
                    meetings,
                    list
                ),
                16
            )
                .distinctUntilChanged()
                .flowOn(Dispatchers.IO)
        )

    // Only the first line of company and position is kept.
    return attendees.map {
        // An id absent from the status map leaves meetingStatus null.
        val status = statuses[it.id]
        val itemCompany = it.company?.takeWhile { char -> char != '\n' }
        val company = itemCompany
        val itemPosition = it.position?.takeWhile { char -> char != '\n' }
        val company2 = itemPosition
        val nameOrder = it.nameOrder
        it.copy(
            company = company,
            position = company2,
            meetingStatus = status,
            nameOrder = nameOrder
        )
    }
}
