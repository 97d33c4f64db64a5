/*
 * Resets the menu flow, reopens the current event with a token from tokenSource, then reports that
 * event to the dashboard contract; all four dependencies are injected lazily through Koin.
 */
package com.syrefen.ui.schedule.tags

import com.syrefen.DashboardFeatureContract
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.menu.MenuFlowResetter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TagsKeyRouter : KoinComponent {

    private val dashboardFeatureEvents by inject<DashboardFeatureContract>()
    private val menuFlowResetter by inject<MenuFlowResetter>()
    private val eventsRepository by inject<EventsRepository>()
    private val tokenSource by inject<TokenSource>()

    suspend fun close() {
        val eventId = eventsRepository.getCurrentEventId()
        menuFlowResetter.reset()
        eventsRepository.openEvent(eventId, tokenSource.getToken())
        // Called after openEvent returns, so the dashboard learns of the event once it is
        // reopened.
        dashboardFeatureEvents.onEventOpened(eventId)
    }
}
