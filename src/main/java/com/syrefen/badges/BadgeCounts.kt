package com.syrefen.badges

import com.syrefen.app.DefaultAppStore
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.service.ComponentBadgeSource
import com.syrefen.service.EventsBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The pipeline of [DefaultBadgeService.start]: for the current event of the app's store, the badge
 * count of each component of its settings, from the component's unread notifications.
 */
internal object BadgeCounts {

    @JvmStatic
    @OptIn(ExperimentalCoroutinesApi::class)
    fun start(service: DefaultBadgeService) {
        // Throws ClassCastException unless the injected AppStore is a DefaultAppStore, because
        // states is read from that class.
        val store = service.appStore as DefaultAppStore
        val events = service.eventRepository as EventsBridge
        store.states
            .flatMapLatest { eventId ->
                if (eventId == -1L) flowOf(emptyMap()) else events.eventsRepo.observeSettings(eventId)
                    .flatMapLatest { settings -> counts(settings.components) }
            }
            .flowOn(Dispatchers.Default)
            .onEach { service.badges.value = it }
            .launchIn(service.scope)
    }

    private fun counts(components: List<EventComponent>): Flow<Map<EventComponent, Int>> =
        if (components.isEmpty()) flowOf(emptyMap()) else combine(
            components.map { component -> ComponentBadgeSource(component.uuid).observeBadges().map { component to it } }
        ) { it.toMap() }
}
