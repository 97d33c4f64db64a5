package com.syrefen.badges

import com.syrefen.app.DefaultAppStore
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.profile.data.ProfileRepository2
import com.syrefen.service.BadgeSourcesFactory
import com.syrefen.service.EventsBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.koin.core.context.GlobalContext

/**
 * The pipeline of [DefaultBadgeService.start]: for the current event of the app's store, the badge
 * count of each component of its settings, from the component's badge source for the user's
 * profile of that event (BadgeSourcesFactory).
 */
internal object BadgeCounts {

    @JvmStatic
    @OptIn(ExperimentalCoroutinesApi::class)
    fun start(service: DefaultBadgeService) {
        // Throws ClassCastException unless the injected AppStore is a DefaultAppStore, because
        // states is read from that class.
        val store = service.appStore as DefaultAppStore
        val events = service.eventRepository as EventsBridge
        val profiles = GlobalContext.get().get<ProfileRepository2>()
        store.states
            .flatMapLatest { eventId ->
                if (eventId == -1L) flowOf(emptyMap()) else events.eventsRepo.observeSettings(eventId)
                    .flatMapLatest { settings ->
                        profileId(profiles, eventId).flatMapLatest { profileId -> counts(settings.components, profileId) }
                    }
            }
            .flowOn(Dispatchers.Default)
            .onEach { service.badges.value = it }
            .launchIn(service.scope)
    }

    /** The id of the user's stored profile of the event, -1 while there is none. */
    private fun profileId(profiles: ProfileRepository2, eventId: Long): Flow<Long> =
        profiles.observeProfiles().map { list -> list.firstOrNull { it.eventId == eventId }?.id ?: -1L }.distinctUntilChanged()

    private fun counts(components: List<EventComponent>, profileId: Long): Flow<Map<EventComponent, Int>> =
        if (components.isEmpty()) flowOf(emptyMap()) else combine(
            components.map { component ->
                BadgeSourcesFactory.create(component, profileId).observeBadges().map { component to it as Int }
            }
        ) { it.toMap() }
}
