/*
 * Builds the fixed pair of tabs for an attendees pager component and emits it as a one-value flow.
 * Kind 0 yields screens with modes 0 and 1; any other kind yields a mode 2 screen and a screen
 * made through the constructor that takes componentId first.
 */
package com.syrefen.attendees.ui.pager.attendees

import com.syrefen.attendees.ui.pager.AttendeesRouter
import com.syrefen.pager.PagerComponent
import com.syrefen.pager.PagerTab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class AttendeesPager(
    id: Long,
    componentId: String,
    private val params: AttendeesRouter,
    private val kind: Int
) : PagerComponent(id, componentId) {

    override fun events(): Flow<List<PagerTab>> {
        val pages: List<PagerTab> =
            when (kind) {
                0 -> {
                    listOf(
                        AttendeesScreen(eventId, componentId, params, 0),
                        AttendeesScreen(eventId, componentId, params, 1)
                    )
                }

                else -> {
                    listOf(
                        AttendeesScreen(eventId, componentId, params, 2),
                        AttendeesScreen(componentId, eventId, params)
                    )
                }
            }
        // flowOf emits the list once and completes, so the tabs never change for this component.
        return flowOf(pages)
    }
}
