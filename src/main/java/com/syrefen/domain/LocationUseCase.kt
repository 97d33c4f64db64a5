package com.syrefen.domain

import com.syrefen.db.FeatureQueries
import com.syrefen.events.EventsRepository

/**
 * Complex location use case.
 *
 * @property events Repository to get key information about the event.
 * @property locations Database service to get location data.
 */
class LocationUseCase(
    private val events: EventsRepository,
    private val locations: FeatureQueries
)
