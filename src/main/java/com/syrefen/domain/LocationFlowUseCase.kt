package com.syrefen.domain

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOne
import com.syrefen.db.FeatureQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Location use case flow operations.
 *
 * @property locations Database service to get location data.
 */
class LocationFlowUseCase(
    private val locations: FeatureQueries
) {
    /**
     * @param eventId The event identifier to observe location for.
     * @param locale The locale identifier to observe location for.
     *
     * @return Event location flow.
     */
    fun observeLocation(eventId: Long, locale: String) =
        locations.location(eventId, locale)
            .asFlow()
            .mapToOne(Dispatchers.IO)
            .distinctUntilChanged()
}
