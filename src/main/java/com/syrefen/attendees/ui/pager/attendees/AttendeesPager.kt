package com.syrefen.attendees.ui.pager.attendees

import com.syrefen.attendees.ui.details.common.DetailsDispatchFlow
import com.syrefen.attendees.ui.pager.AttendeesPagingParams
import com.syrefen.pager.PagerComponent
import com.syrefen.pager.PagerTab
import kotlinx.coroutines.flow.Flow

class AttendeesPager(
    id: Long,
    componentId: String,
    private val params: AttendeesPagingParams,
    private val kind: Int
) : PagerComponent(id, componentId) {

    override fun getPages(): Flow<Any> {
        val pages: List<PagerTab> =
            when (kind) {
                // Any kind other than 0, including negatives, falls through to the second pair of
                // tabs.
                0 -> {
                    listOf(
                        AttendeesScreen(id, componentId, params, 0),
                        AttendeesScreen(id, componentId, params, 1)
                    )
                }

                else -> {
                    listOf(
                        AttendeesScreen(id, componentId, params, 2),
                        AttendeesScreen(componentId, id, params)
                    )
                }
            }
        return DetailsDispatchFlow(pages, 19)
    }
}
