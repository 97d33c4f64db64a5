package com.syrefen.attendees.ui.pager.attendees

import com.syrefen.pager.PagerComponent
import com.syrefen.pager.PagerTab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class AttendeesPager(
    id: Long,
    componentId: String,
    private val kind: Int
) : PagerComponent(id, componentId) {

    override fun events(): Flow<List<PagerTab>> {
        val pages: List<PagerTab> =
            when (kind) {
                // Any kind other than 0, including negatives, falls through to the second pair of
                // tabs.
                0 -> {
                    listOf(
                        AttendeesScreen(eventId, componentId, 0),
                        AttendeesScreen(eventId, componentId, 1)
                    )
                }

                else -> {
                    listOf(
                        AttendeesScreen(eventId, componentId, 2),
                        AttendeesScreen(eventId, componentId, 3)
                    )
                }
            }
        return flowOf(pages)
    }
}
