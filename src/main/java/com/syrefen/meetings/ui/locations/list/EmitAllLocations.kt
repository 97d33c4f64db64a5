/*
 * Emits all API locations as id-name pairs, skipping any without an id; missing names become
 * empty.
 */
package com.syrefen.meetings.ui.locations.list

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<Pair<Long, String>>>.emitAllLocations(model: MeetingsLocationsSelectionModel) {
    emit(
        model.meetingsApi.value.getLocations()
            .mapNotNull { location -> location.id?.let { it to location.name.orEmpty() } })
}
