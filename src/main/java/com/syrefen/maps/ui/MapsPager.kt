package com.syrefen.maps.ui

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.events.EventsRepository
import com.syrefen.pager.PagerComponent
import com.syrefen.pager.PagerTab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.koin.core.component.inject

/**
 * The pages of the maps screen. Opened from the event's maps component (by its uuid): a page for
 * the indoor maps and one for the outdoor map, each where the component's settings enable it,
 * under the title they give. Opened from a session's location (by the map's id): that floor plan
 * alone, under the location's title.
 */
class MapsPager(
    eventId: Long,
    componentId: String?,
    private val mapId: Long?,
    private val title: String?
) : PagerComponent(eventId, componentId.orEmpty()) {

    private val events: EventsRepository by inject()

    override fun events(): Flow<List<PagerTab>> {
        if (mapId != null) {
            return flowOf(listOf(IndoorMapsTab(eventId, title, mapId)))
        }
        return events.observeSettings(eventId)
            .map { settings ->
                settings.components.filterIsInstance<EventComponent.Maps>().firstOrNull { it.uuid == componentId }?.settings
            }
            .distinctUntilChanged()
            .map { settings ->
                listOfNotNull(
                    settings?.indoorMap?.takeIf { it.enabled }?.let { IndoorMapsTab(eventId, it.title, null) },
                    settings?.outdoorMap?.takeIf { it.enabled }?.let { OutdoorMapTab(eventId, it.title) }
                )
            }
    }
}
